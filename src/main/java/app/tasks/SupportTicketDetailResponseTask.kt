/*
 * Handles the response to posting a reply on the ticket detail screen, after dismissing its
 * loading dialog. Success clears the reply text and target and calls update, UNKNOWN refetches the
 * ticket, and any other status shows the server's error in an alert.
 */
package app.tasks

import app.dialogs.SimpleAlertDialog
import utils.ViewUtils
import app.ui.enums.AuthSession
import app.ui.enums.ApiResultKind
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import retrofit2.Response

fun SupportTicketDetailResponseTask(
    activity: SupportTicketDetailActivity,
    response: Response<*>,
    update: () -> Unit
) {
    val loadingDialog = activity.loadingDialog
    loadingDialog?.dismissWithAnimation()
    // The HTTP code is mapped to an ApiResultKind, which picks the branch below.
    val status = AuthSession.toResponseStatus(response.code())
    
    when (status) {
        ApiResultKind.SUCCESS -> {
            activity.binding.etSupportTicket.setText("")
            activity.cancelReply()
            activity.replyToCommentId = null
            update()
        }
        ApiResultKind.UNKNOWN -> {
            activity.fetchTicket {}
        }
        else -> {
            val errorJson = ViewUtils.getErrorJson(response)
            val dialog = SimpleAlertDialog()
            dialog.showErrorResponse(errorJson, response.code())
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
