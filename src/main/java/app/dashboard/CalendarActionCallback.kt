/*
 * Runs one of four calendar actions when invoked as a no-argument function, chosen by the integer
 * given at construction: open the login sheet for registration, log reaching the end of events,
 * jump back to today, or reset the pending counter and show the register dialog. Every branch
 * except the last records an analytics event through BrimeLio first.
 */
package app.dashboard

import app.dashboard.CalendarFragment
import android.os.Bundle
import com.brimelio.BrimeLio
import app.dashboard.LoginBottomSheet
import app.dialogs.DashboardRegisterDialog

class CalendarActionCallback(dashboardCalendarFragment: CalendarFragment, actionType: Int) : ()-> Unit{

    private val actionType = actionType
	private val calendarFragment = dashboardCalendarFragment

    override fun invoke() {
        // Codes other than 0, 1 and 2, including negative ones, all take the else branch.
        when (actionType) {
		    // register from the end of the event list
		    0 -> {
			    BrimeLio.capture(
				    event = "dashboard_register_now",
				    properties = mapOf("source" to "end_of_calendar_events"))
			    LoginBottomSheet()
				    .apply {
					    arguments = Bundle().apply {
						    putBoolean("go2register", true)
					    }
				    }
				    .show(calendarFragment.childFragmentManager, "LoginSheet")
		    }
		    // end of events reached
		    1 -> {
			    BrimeLio.capture(
				    event = "calendar_end_of_events",
				    properties = mapOf("month" to CalendarFragment.monthKey(calendarFragment.currentYear, calendarFragment.currentMonth)))
		    }
			2 -> {
				BrimeLio.capture(event = "calendar_jump_to_today")
				calendarFragment.refreshToday()
			}
			// reset the counter and prompt to register
			else -> {
				calendarFragment.pendingCount = 0
				DashboardRegisterDialog(calendarFragment.requireActivity()).apply {
					source = "calendar_view_5_events"
				}.show(calendarFragment.parentFragmentManager, null)
			}
	    }
    }
}
