/*
 * Handles a support ticket detail reply on the activity. Loading indicators are stopped first in
 * every case. A successful reply with a JSON body is parsed into the shown ticket, the adapter's
 * selection is cleared, and rows and comments are refreshed before onComplete runs. Any other
 * reply shows an error dialog with the message and status code.
 */
package app.tasks

import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.models.SupportTicket
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Response
import utils.ViewUtils

internal fun supportTicketDetailLoader(
    activity: SupportTicketDetailActivity,
    response: Response<*>,
    onComplete: () -> Unit
) {
    activity.loadingDialog?.dismissWithAnimation()
    activity.binding.srlSupportTicket.isRefreshing = false
    val responseObj = response.body() as JsonObject?
    if (response.isSuccessful && responseObj != null) {
        // A missing "data" member becomes an empty object, so Gson yields a ticket with default
        // fields instead of failing.
        val data = responseObj.getAsJsonObject("data") ?: JsonObject()
        val ticket = Gson().fromJson(data, SupportTicket::class.java)
        activity.mTicket = ticket
        activity.adapter.selectedId = null
        // The pending row is rebound before its index is cleared, so it is redrawn without the old
        // selection.
        activity.adapter.pendingSelection?.let { index ->
            activity.adapter.notifyItemChanged(index)
        }
        activity.adapter.pendingSelection = null
        activity.adapter.ticket = ticket
        // Row 0 is rebound so that it picks up the ticket just assigned.
        activity.adapter.notifyItemChanged(0)
        activity.refreshComments()
        onComplete()
    } else {
        val alert = SimpleAlertDialog()
        alert.showErrorResponse(ViewUtils.errorMessage(response), response.code())
        alert.show(activity.supportFragmentManager, null)
    }
}
