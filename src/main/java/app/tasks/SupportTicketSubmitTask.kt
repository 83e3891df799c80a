/*
 * Finishes a support-ticket submission on the UI side: it dismisses any loading dialog and
 * branches on the kind mapped from the response code.
 */
package app.tasks

import app.ui.enums.AuthSession
import app.ui.enums.ApiResultKind
import app.dialogs.SimpleAlertDialog
import utils.ViewUtils
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import retrofit2.Response

internal class SupportTicketSubmitTask(
    private val activity: SupportTicketDetailActivity,
    private val response: Response<*>,
    private val onSubmitted: () -> Unit
) {
    fun run() {
        activity.loadingDialog?.dismissWithAnimation()
        when (AuthSession.toResponseStatus(response.code())) {
            ApiResultKind.SUCCESS -> {
                // The field is cleared only on SUCCESS, so after an error the text stays for
                // another try.
                activity.binding.etSupportTicket.setText("")
                onSubmitted()
            }
            // UNKNOWN is handled as an expired session rather than shown as an error dialog.
            ApiResultKind.UNKNOWN -> ViewUtils.handleSessionExpired(activity)
            else ->
                SimpleAlertDialog().apply {
                    showErrorResponse(ViewUtils.parseErrorBody(response), response.code())
                }.show(activity.supportFragmentManager, null)
        }
    }
}
