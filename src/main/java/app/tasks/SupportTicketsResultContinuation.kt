/*
 * Ends a ticket load by stopping the swipe-refresh spinner. It then fills the list from a
 * successful non-null body, or shows an error dialog with the status code.
 */
package app.tasks

import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import com.google.gson.JsonObject
import retrofit2.Response

internal suspend fun supportTicketsResultContinuation(activity: SupportTicketsActivity, response: Response<JsonObject>, statusId: Int?) { activity.swipeRefresh.isRefreshing = false
    val body = response.body()
    if (response.isSuccessful && body != null) {
        try {
            // A null statusId calls replaceTickets; any other value calls appendTickets.
            if (statusId == null) SupportTicketsActivity.replaceTickets(activity, body) else SupportTicketsActivity.appendTickets(activity, body)
        } catch (e: Exception) { }
    } else {
        SimpleAlertDialog().apply {
            setErrorCode(response.code())
        }.show(activity.supportFragmentManager, null)
    }
}
