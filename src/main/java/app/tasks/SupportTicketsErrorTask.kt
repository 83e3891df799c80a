package app.tasks

import app.dialogs.SimpleAlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity

/**
 * Touches views and the fragment manager, so this must run on the main thread.
 */
fun SupportTicketsErrorTask(activity: SupportTicketsActivity, exception: Exception) {
    // Stop the refresh indicator if it's showing
    activity.swipeRefresh.isRefreshing = false
    // Show the error message
    val alert = SimpleAlertDialog()
    alert.setExceptionError(exception)
    // No tag is given, so the dialog is never looked up later by tag.
    alert.show(activity.supportFragmentManager, null)
}
