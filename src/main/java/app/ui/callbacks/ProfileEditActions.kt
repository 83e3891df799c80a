/*
 * Validates and dispatches three profile-screen actions selected by kind, used as a (View) -> Unit
 * click lambda. Kind 0 checks the first name and then the last name for blank input before saving.
 * Kind 1 requires the two password fields to match before changing the password. Any other kind
 * shows a delete-account confirmation.
 */
package app.ui.callbacks

import android.view.View
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import ca.pridedor.android.ochapowace.R
import app.dialogs.SimpleAlertDialog

class ProfileEditActions(
    val activity: ProfileEditActivity,
    val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // The checks run in order and stop at the first failure, so at most one error
                // dialog shows. Whitespace-only input counts as blank.
                if (activity.binding.etFirstName.text.toString().isBlank()) {
                    SimpleAlertDialog().apply {
                        titleRes = R.string.alert_message_first_name_cannot_be_empty
                        isSuccess = false
                    }.show(activity.supportFragmentManager, null)
                } else if (activity.binding.etLastName.text.toString().isBlank()) {
                    SimpleAlertDialog().apply {
                        titleRes = R.string.alert_message_last_name_cannot_be_empty
                        isSuccess = false
                    }.show(activity.supportFragmentManager, null)
                } else {
                    activity.saveProfile()
                }
            }

            1 -> {
                val password = activity.binding.etPassword.text.toString()
                // Only equality is checked, so two empty fields match and go on to changePassword.
                if (password != activity.binding.etConfirmPassword.text.toString()) {
                    SimpleAlertDialog().apply {
                        titleRes = R.string.alert_message_passwords_must_match
                        isSuccess = false
                    }.show(activity.supportFragmentManager, null)
                } else {
                    activity.changePassword()
                }
            }

            else -> {
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_delete_account_confirmation
                    positiveRes = R.string.alert_button_delete
                    // The confirm button hands off to ProfileEditClickHandler with kind 0. The
                    // negative button shows Cancel text, and no listener is set for it here.
                    positiveListener = ProfileEditClickHandler(this@ProfileEditActions.activity, 0)
                    negativeRes = R.string.button_cancel
                    showNegative = true
                    isSuccess = false
                }.show(activity.supportFragmentManager, null)
            }
        }
    }
}
