/*
 * Finishes a calendar load after a token check: with a token it reloads the calendar for the given
 * date, otherwise it logs an error event, stops the refresh spinner and shows a session-expired
 * dialog.
 */
package app.dashboard

import app.dashboard.CalendarFragment
import com.brimelio.BrimeLio
import app.dialogs.FragmentClickListener
import app.dialogs.SimpleAlertDialog

internal suspend fun calendarLoad(token: String?, calendarFragment: CalendarFragment, calendarTitle: String, year: Int, month: Int, day: Int, feedPagesToRead: Int, shouldLoadCurrentFeed: Boolean) {
    if (token != null) {
		calendarFragment.halfYearFetchJobs.remove(calendarTitle)
        return calendarFragment.loadCalendar(year, month, day, feedPagesToRead, shouldLoadCurrentFeed)
    } else {
        BrimeLio.capture(event = "calendar_load_error", properties = mapOf("error_type" to "token_expired"))
        calendarFragment.binding?.calendarSwipeRefresh?.isRefreshing = false
        // No dialog is shown once the fragment has no activity.
        val activity = calendarFragment.activity ?: return
        val dialog = SimpleAlertDialog()
        dialog.setSessionExpired(FragmentClickListener(activity, 7))
        dialog.show(activity.supportFragmentManager, null)
    }
}
