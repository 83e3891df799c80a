/*
 * Keeps the calendar fragment's selected date and navigation chrome in step with the list as the
 * user scrolls. A drag turns auto-scroll off. Each user scroll finds the header above the first
 * visible row, picks a date from that header's range, and writes it into the fragment's
 * currentYear, currentMonth and currentDay and into the grid. It then asks the fragment to fetch
 * adjacent months near either end, and hides or shows the nav bar by scroll direction. Scrolls the
 * fragment flags as programmatic skip all of this, so code that scrolls the list must set that
 * flag or the selection will follow.
 */
package app.dashboard

import app.dashboard.CalendarFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class CalendarScrollListener(dashboardCalendarFragment: CalendarFragment) : RecyclerView.OnScrollListener(){

    private val calendarFragment = dashboardCalendarFragment

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            calendarFragment.isAutoScrollEnabled = false
        }
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // onScrolled with both deltas zero comes from layout passes rather than movement, so it
        // changes nothing.
        if (dx == 0 && dy == 0) return
        if (calendarFragment.isProgrammaticScroll) return

        // Only linear layout managers are handled; any other type ends the callback here, so month
        // fetching and nav bar handling are skipped too.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION) return

        // Determine the date range of the section currently at the top
        var topSectionRange: Pair<String, String>? = null
        val rows = calendarFragment.recyclerAdapter.rows
        if (firstVisible in rows.indices) {
            // Walks upward from the first visible row to its section header; a single-day
            // HeaderRow gives a range of one date. If no header lies above, the range stays null
            // and the selection is left alone.
            for (i in firstVisible downTo 0) {
                when (val row = rows[i]) {
                    is DashboardAdapter.Row.HeaderRow -> {
                        topSectionRange = row.dateStr to row.dateStr
                        break
                    }
                    is DashboardAdapter.Row.RangeHeaderRow -> {
                        topSectionRange = row.startDateStr to row.endDateStr
                        break
                    }
                    else -> {}
                }
            }
        }

        // No change while the selected day lies in the top section; the device's today when it does,
        // otherwise the date of the nearest header above.
        // Compare date strings directly (ISO yyyy-MM-dd sorts alphabetically in date order).
        var newDateKey: String? = null
        if (topSectionRange != null) {
            val (rStart, rEnd) = topSectionRange
            // currentMonth is zero-based, as in Calendar, hence the +1: month 0 with day 5 formats
            // as 01 and 05. Locale.US keeps the digits ASCII so the string comparisons below hold.
            val calToday = String.format(Locale.US, "%04d-%02d-%02d", calendarFragment.currentYear, calendarFragment.currentMonth + 1, calendarFragment.currentDay)
            val cal = java.util.Calendar.getInstance()
            val deviceToday = String.format(Locale.US, "%04d-%02d-%02d", cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH))
            newDateKey = if (calToday >= rStart && calToday <= rEnd) {
                null
            } else if (deviceToday >= rStart && deviceToday <= rEnd) {
                deviceToday
            } else if (firstVisible in rows.indices) {
                // Takes the top section's header again; for a range header its start date is
                // chosen.
                var headerDate: String? = null
                for (i in firstVisible downTo 0) {
                    val row = rows[i]
                    if (row is DashboardAdapter.Row.HeaderRow) {
                        headerDate = row.dateStr
                        break
                    }
                    if (row is DashboardAdapter.Row.RangeHeaderRow) {
                        headerDate = row.startDateStr
                        break
                    }
                }
                headerDate
            } else {
                null
            }
        }

        newDateKey?.let { dateKey ->
            val ymd = dateKey.split("-")
            // A key that does not split into three numeric parts is dropped. The month is turned
            // back to zero-based to match the fragment's fields.
            val parsed = if (ymd.size == 3) {
                try {
                    Triple(ymd[0].toInt(), ymd[1].toInt() - 1, ymd[2].toInt())
                } catch (_: Exception) { null /* ignore parse errors */ }
            } else {
                null
            }
            if (parsed != null) {
                val (year, month, day) = parsed
                // Writing only on change avoids calling setSelectedDate on every scroll event
                // within the same section.
                if (year != calendarFragment.currentYear || month != calendarFragment.currentMonth || day != calendarFragment.currentDay) {
                    calendarFragment.currentYear  = year
                    calendarFragment.currentMonth = month
                    calendarFragment.currentDay   = day
                    calendarFragment.binding?.calendarGrid?.setSelectedDate(year, month, day)
                }
            }
        }

        val lastVisible = lm.findLastVisibleItemPosition()

        // Fetch adjacent months when near either end of the list
        if (firstVisible <= 10 || lm.itemCount - 1 - lastVisible <= 10) CalendarFragment.fetchAdjacentMonths(calendarFragment)

        // Hide the nav bar while scrolling forward (like a browser toolbar).
        if (!calendarFragment.isHidden && dy > 4) {
            calendarFragment.setNavBarHidden(true)
        } else if (!calendarFragment.isHidden && dy < -4) {
            calendarFragment.setNavBarHidden(false)
        }
    }
}
