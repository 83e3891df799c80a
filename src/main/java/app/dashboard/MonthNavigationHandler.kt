// Month navigation handler of the calendar grid (the app branch, kind 1, of the R8-merged
// com.brimelio.android.internal.e_2, written as a listener).
package app.dashboard

import app.dashboard.CalendarFragment
import com.brimelio.BrimeLio
import java.util.Locale

/**
 * Called with the year and zero-based month the grid now shows.
 */
class MonthNavigationHandler(private val fragment: CalendarFragment) : (Int, Int) -> Unit {
    /**
     * The fields still hold the previous month here. From 2024 month 5, (2024, 6) gives "next" and
     * "2024-07", while (2023, 11) gives "prev" and "2023-12".
     */
    override fun invoke(newYear: Int, newMonth: Int) {
        // Detect navigation direction
        val isNavigatingBack = newYear < fragment.currentYear ||
            (newYear == fragment.currentYear && newMonth <= fragment.currentMonth)
        // Staying on the current month counts as "prev" because the test uses <=.
        // target_month adds 1 to newMonth, so months are zero-based here and index 0 is
        // sent as "-01".
        val direction = if (isNavigatingBack) "prev" else "next"

        // Track month navigation
        BrimeLio.capture(
            "calendar_navigate_month",
            properties = mapOf(
                "direction" to direction,
                "target_month" to String.format(Locale.US, "%04d-%02d", newYear, newMonth + 1)
            )
        )

        // Clear the "today" scroll flag
        fragment.scrollToToday = false

        // These fields change only after the direction is computed. Assigning them first
        // would make every navigation report "prev".
        fragment.currentYear = newYear
        fragment.currentMonth = newMonth
        // The day resets to 1, matching the date given to the grid and to pendingDate.
        fragment.currentDay = 1

        // A null binding skips only the grid update; the fields, the pending date and the fetch
        // still change.
        val cal = fragment.binding?.calendarGrid

        // Update the custom grid
        cal?.setSelectedDate(newYear, newMonth, 1)

        // pendingDate keeps the zero-based month, as the grid does.
        fragment.pendingDate = Triple(newYear, newMonth, 1)
        // The items are rebuilt from the updated fields before the fetch for the new month begins.
        fragment.rebuildAdapterItems()
        // The start and end are the same year and month, so only the new month is fetched.
        fragment.fetchMonthRange(newYear, newMonth, newYear, newMonth, true)
    }
}
