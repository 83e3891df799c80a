/*
 * Handles the response of a profile save on the UI side: it dismisses any loading dialog, then
 * branches on the kind that AuthSession.toResponseStatus maps from the HTTP code.
 */
package app.tasks

import app.ui.enums.AuthSession
import app.ui.enums.ApiResultKind
import app.dialogs.SimpleAlertDialog
import utils.ViewUtils
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import ca.pridedor.android.ochapowace.R
import retrofit2.Response

internal class ProfileEditSaveTask(
    private val activity: ProfileEditActivity,
    private val response: Response<*>
) {
    fun run() {
        activity.loadingDialog?.dismissWithAnimation()
        when (AuthSession.toResponseStatus(response.code())) {
            ApiResultKind.SUCCESS -> {
                // The name that is shown and saved is read back from the edit fields, not from the
                // response, so it is whatever the user typed.
                val firstName = activity.binding.etFirstName.text.toString()
                val lastName = activity.binding.etLastName.text.toString()
                activity.binding.profileName.text = "$firstName $lastName"
                ViewUtils.saveName(activity, firstName, lastName)
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_profile_change_successful
                }.show(activity.supportFragmentManager, null)
            }
            else ->
                SimpleAlertDialog().apply {
                    // Any kind other than SUCCESS shows the parsed error body together with the
                    // status code.
                    showErrorResponse(ViewUtils.parseErrorBody(response), response.code())
                }.show(activity.supportFragmentManager, null)
        }
    }
}
