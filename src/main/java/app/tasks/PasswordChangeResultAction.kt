/*
 * Reports the result of a password-change request on the profile edit screen. It closes any
 * loading dialog, maps the HTTP status code to a result kind and then shows one alert dialog,
 * which either confirms the change or describes the error.
 */
package app.tasks

import app.dialogs.SimpleAlertDialog
import app.ui.enums.ApiResultKind
import app.ui.enums.AuthSession
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import ca.pridedor.android.ochapowace.R
import retrofit2.Response
import utils.ViewUtils

internal class PasswordChangeResultAction(
    private val activity: ProfileEditActivity,
    private val response: Response<*>,
) {
    suspend operator fun invoke() {
        activity.loadingDialog?.dismissWithAnimation()

        val alertDialog = SimpleAlertDialog()

        // Only SUCCESS clears the inputs. Every other result kind goes to the error branch.
        when(AuthSession.toResponseStatus(response.code())){
            ApiResultKind.SUCCESS -> {
                activity.binding.run {
                    // All three password fields are emptied after a successful change.
                    etCurrentPassword.setText("")
                    etPassword.setText("")
                    etConfirmPassword.setText("")
                }

                alertDialog.titleRes = R.string.alert_message_password_change_successful
                alertDialog.show(activity.supportFragmentManager, null)
            }
            else -> {
                // The error text comes from the response, and the raw status code is passed along
                // with it.
                alertDialog.showErrorResponse(ViewUtils.errorMessage(response), response.code())
                alertDialog.show(activity.supportFragmentManager, null)
            }
        }
    }
}
