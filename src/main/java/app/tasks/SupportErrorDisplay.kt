/*
 * Stops the swipe-refresh spinner, then shows a SimpleAlertDialog built from the given exception.
 */
package app.tasks

import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import app.dialogs.SimpleAlertDialog

fun showSupportError(activity: SupportTicketsActivity, error: Exception) {
    activity.swipeRefresh.isRefreshing = false
    SimpleAlertDialog().apply {
        setExceptionError(error)
    }.show(activity.supportFragmentManager, null)
}
