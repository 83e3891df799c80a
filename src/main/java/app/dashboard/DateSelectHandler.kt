/*
 * Handles a picked year, month and day for CalendarFragment, where the month is zero-based as
 * java.util.Calendar uses it. Both modes clear scrollToToday and store the date as the fragment's
 * current date. Case 0 also reports whether the day has events and is today, then scrolls to it.
 * Other cases record the date as pending, rebuild the adapter items and fetch that month.
 */
package app.dashboard

import app.dashboard.CalendarFragment
import com.brimelio.BrimeLio
import java.util.Calendar
import java.util.Locale

class DateSelectHandler(
    private val owner: CalendarFragment,
    private val caseId: Int,
) : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        when (caseId) {
            0 -> {
                val year = p1
                val month = p2
                val day = p3
                val cal = Calendar.getInstance()
                val isToday = year == cal.get(Calendar.YEAR) && month == cal.get(Calendar.MONTH) && day == cal.get(Calendar.DAY_OF_MONTH)
                // Adds one to the zero-based month, so month 0 and day 5 give a key ending in
                // "-01-05".
                val dateKey = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                val hasEvents = owner.eventDateKeys.contains(dateKey)
    
                BrimeLio.capture(
                    event = "calendar_select_date",
                    properties = mapOf(
                        "has_events" to hasEvents,
                        "is_today" to isToday
                    )
                )
    
                owner.scrollToToday = false
                owner.currentYear = year
                owner.currentMonth = month
                owner.currentDay = day
                owner.scrollToDate(year, month, day)
            }
            else -> {
                val year = p1
                val month = p2
                val day = p3
                owner.scrollToToday = false
                owner.currentYear = year
                owner.currentMonth = month
                owner.currentDay = day
    
                owner.pendingDate = Triple(year, month, day)
                owner.rebuildAdapterItems()
                // The start and end are the same year and month, so only the picked month is
                // requested.
                owner.fetchMonthRange(year, month, year, month, false)
            }
        }
    }
}
