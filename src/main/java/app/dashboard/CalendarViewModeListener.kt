/*
 * Switches the dashboard calendar grid between month and week views when a popup menu item is
 * picked, recording an analytics event with the chosen mode before changing the grid.
 */
package app.dashboard

import android.view.MenuItem
import android.widget.PopupMenu
import app.calendar.CalendarViewMode
import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding
import com.brimelio.BrimeLio

/**
 * PopupMenu item-click listener for the view-mode toggle (month / week).
 */
class CalendarViewModeListener(
    private val binding: FragmentDashboardCalendarBinding
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                BrimeLio.capture("calendar_toggle_view_mode", properties = mapOf("mode" to "month"))
                binding.calendarGrid.setViewMode(CalendarViewMode.MONTH)
                return true
            }
            2 -> {
                BrimeLio.capture("calendar_toggle_view_mode", properties = mapOf("mode" to "week"))
                binding.calendarGrid.setViewMode(CalendarViewMode.WEEK)
                return true
            }
        }
        // Ids other than 1 and 2 change nothing but are still reported as handled.
        return true
    }
}
