/*
 * Finishes a support request on the activity by closing the loading dialog. On success it clears
 * the form and shows a confirmation that cannot be cancelled; otherwise it shows an error built
 * from the response message and status code.
 */
package app.tasks

import utils.ViewUtils
import app.dialogs.NoOpClickListener
import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.viewControllers.ContactSupportActivity
import ca.pridedor.android.ochapowace.R
import retrofit2.Response

internal suspend fun contactSupportResultContinuation(activity: ContactSupportActivity, response: Response<*>) { activity.loadingDialog?.dismissWithAnimation()
    if (response.isSuccessful) {
        activity.binding.etSupportDescription.setText("")
        activity.binding.tvSupportType.text = ""
        // The pending request is cleared only on success, so after a failure it stays set.
        activity.pendingRequest = null
        SimpleAlertDialog().apply {
            titleRes = R.string.alert_message_support_ticket_sent
            positiveRes = R.string.alert_button_ok
            positiveListener = NoOpClickListener(1)
            isSuccess = true
            isCancelable = false
        }.show(activity.supportFragmentManager, null)
    } else {
        SimpleAlertDialog().apply {
            showErrorResponse(ViewUtils.messageOf(response), response.code())
        }.show(activity.supportFragmentManager, null)
    }
}
