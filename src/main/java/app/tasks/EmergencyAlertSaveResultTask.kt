/*
 * Handles the server's reply to saving emergency alert phone numbers. On success it stores a copy
 * locally, shows a toast, and then either shows the registry number or re-enables the controls. On
 * failure it shows an error dialog built from the error body and HTTP status code.
 */
package app.tasks

import android.widget.Toast
import app.dialogs.SimpleAlertDialog
import utils.ViewUtils
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.ochapowace.R
import retrofit2.Response

suspend fun EmergencyAlertSaveResultTask(
    response: Response<*>,
    modelToSave: PhoneNumbers,
    countryCode: String,
    activity: EmergencyAlertSettingsActivity,
) {
    if (response.isSuccessful) {
        // The saved copy carries the chosen alert type as its type, and modelToSave itself
        // is left unchanged.
        val newModel = modelToSave.copy(type = countryCode)
        ViewUtils.savePhoneNumbers(activity, listOf(newModel))
        Toast.makeText(activity, R.string.alert_message_preferences_change_successful, Toast.LENGTH_SHORT).show()
        // A null isSMSStopped counts as false and re-enables the controls.
        if (newModel.isSMSStopped == true) {
            activity.showRegistryNumber()
        } else {
            activity.enableControls()
        }
    } else {
        val errorDialog = SimpleAlertDialog()
        errorDialog.showErrorResponse(ViewUtils.errorBody(response), response.code())
        errorDialog.show(activity.supportFragmentManager, null)
    }
    // This runs after both branches, so the loading dialog is dismissed whether the save succeeded
    // or failed.
    activity.loadingDialog?.dismissWithAnimation()
}
