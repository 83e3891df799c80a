/*
 * Runs one emergency-alert settings action, chosen by the constructor id, when invoked as a
 * Function1. It ignores the argument and always returns Unit. Ids 0 and 2 hand off to the
 * activity, and 3 either requests notification permission or opens the settings screen. Ids 1 and
 * 4 act on the first phone number stored as JSON in the default shared preferences, and any other
 * id shows the emergency alerts dialog. Ids 1 and 4 decode the stored list the same way, and both
 * do nothing when no number is stored.
 */
package app.ui.callbacks

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity.Companion.formatPhoneNumber
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimelio.BrimeLio
import androidx.core.content.ContextCompat
import app.dialogs.EmergencyAlertsDialogFragment
import app.dialogs.SimpleAlertDialog
import kotlin.Function1
import android.preference.PreferenceManager

internal class EmergencyAlertClickHandler(
    private val activity: EmergencyAlertSettingsActivity,
    private val id: Int
) : Function1<Any, Any> {

    override fun invoke(o: Any): Any {
        when (id) {
            0 -> activity.saveChanges()
            2 -> activity.openNotificationSettings()
            3 -> {
                BrimeLio.capture("dashboard_notifications_go_to_system_settings")
                // Try to request permission first (if denied/not determined), fallback to settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU)
                    // on. Older versions, and cases where it is already granted, go straight to
                    // the settings screen.
                    activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    activity.openNotificationSettings()
                }
            }
            1 -> {
                // Try to open SMS app for resubscription
                val sharedPreferences = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
                val json = sharedPreferences.getString("user_phone_numbers", null)
                // A missing key gives an empty list. The TypeToken keeps the generic
                // List<PhoneNumbers> type for Gson at runtime, which a plain class literal would
                // lose to erasure.
                val phoneNumber: List<PhoneNumbers> = if (json != null) {
                    val type = object : TypeToken<List<PhoneNumbers>>() {}.type
                    Gson().fromJson<List<PhoneNumbers>>(json, type)
                } else {
                    emptyList()
                }
                // Only the first stored number is used. With no numbers, or a null registryNumber,
                // nothing happens and no message is shown.
                val firstNumber = phoneNumber.firstOrNull()

                firstNumber?.let {
                    it.registryNumber?.let { registryNumber ->
                        try {
                            // ACTION_SENDTO with an smsto: URI goes to messaging apps and prefills
                            // START as the body, addressed to the registry number.
                            val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
                                data = Uri.parse("smsto:$registryNumber")
                                putExtra("sms_body", "START")
                            }
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the intent; the catch below turns that into a toast.
                            activity.startActivity(smsIntent)
                        } catch (e: Exception) {
                            // Show toast if SMS app can't be opened
                            Toast.makeText(
                                activity,
                                "Unable to open messaging app",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            4 -> {
                val sharedPreferences = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
                val json = sharedPreferences.getString("user_phone_numbers", null)
                val phoneNumber: List<PhoneNumbers> = if (json != null) {
                    val type = object : TypeToken<List<PhoneNumbers>>() {}.type
                    Gson().fromJson<List<PhoneNumbers>>(json, type)
                } else {
                    emptyList()
                }
                val firstNumber = phoneNumber.firstOrNull()

                firstNumber?.let {
                    // The confirmation text embeds the first entry's phoneNumber after
                    // formatPhoneNumber, and an empty list skips the dialog entirely.
                    val formattedNumber = it.phoneNumber.formatPhoneNumber()
                    val message = activity.getString(R.string.alert_message_remove_number, formattedNumber)

                    val removeNumberDialog = SimpleAlertDialog().apply {
                        this.message = message
                        positiveRes = R.string.button_remove
                        // The Remove button hands off to EmergencyClickHandler with id 0.
                        positiveListener = EmergencyClickHandler(this@EmergencyAlertClickHandler.activity, 0)
                        negativeRes = R.string.button_cancel
                        showNegative = true
                        isSuccess = false
                    }

                    removeNumberDialog.show(activity.supportFragmentManager, null)
                }
            }
            else -> {
                // skipSetup and the dismiss callback, EmergencyAlertAction with id 0, are set
                // before show, so both are in place when the fragment starts.
                val dialog = EmergencyAlertsDialogFragment()
                dialog.skipSetup = true
                dialog.onDismissCallback = EmergencyAlertAction(activity, 0)
                dialog.show(activity.supportFragmentManager, null)
            }
        }
        // The Function1<Any, Any> signature needs a return value, so Unit is returned and callers
        // get nothing meaningful.
        return Unit
    }
}
