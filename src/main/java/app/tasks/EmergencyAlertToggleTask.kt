/*
 * Handles the server's answer to switching emergency alerts on or off. On success it refreshes the
 * save button, shows a toast for the new state and rewrites the stored phone numbers. On failure
 * it shows an error toast and puts the switch back.
 */
package app.tasks

import android.content.Context
import android.widget.Toast
import android.preference.PreferenceManager
import utils.ViewUtils
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Response

fun EmergencyAlertToggleTask(
    response: Response<*>,
    activity: EmergencyAlertSettingsActivity,
    enabled: Boolean,
    phoneNumber: String
): Unit {
    // isSuccessful is true for status codes 200 through 299.
    if (response.isSuccessful) {
        activity.updateSaveButtonState()
        Toast.makeText(
            activity,
            if (enabled) R.string.toast_phone_emergency_alerts_enabled else R.string.toast_phone_emergency_alerts_disabled,
            Toast.LENGTH_SHORT
        ).show()
        // Parses the JSON list saved under user_phone_numbers in the default preferences. A
        // missing key gives an empty list, and then no numbers are updated below.
        val phoneNumberObjects = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE)
            .getString("user_phone_numbers", null)
            ?.let { json ->
                Gson().fromJson<List<PhoneNumbers>>(json, object : TypeToken<List<PhoneNumbers>>() {}.type)!!
            } ?: emptyList()

        // Only the first stored entry is kept, with its status replaced by the one just saved.
        phoneNumberObjects.firstOrNull()?.let { first ->
            ViewUtils.updatePhoneNumbers(
                activity,
                listOf(first.copy(status = phoneNumber))
            )
        }
    } else {
        Toast.makeText(activity, R.string.toast_error_try_again_later, Toast.LENGTH_SHORT).show()
        // Put the switch back to its previous position
        activity.binding.switchEnable.isChecked = !enabled
    }
}
