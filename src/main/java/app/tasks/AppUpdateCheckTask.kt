/*
 * Decides, after an app version lookup, whether to prompt for an update or to record when the
 * check ran. It stops at once if the activity's popup queue holds anything. Otherwise it compares
 * the server's identifier with the installed version code. When the server's is newer, it shows a
 * non-cancelable dialog whose subtitle depends on whether the active network is Wi-Fi. The check
 * time is written to the default shared preferences only on runs that show no dialog.
 */
package app.tasks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.StringRes
import android.preference.PreferenceManager
import ca.pridedor.android.library.models.AppVersionResponse
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import app.dialogs.SimpleAlertDialog
import app.ui.callbacks.DashboardClickHandler
import retrofit2.Response

/**
 * Handles the result of the app version lookup. Unless a popup is already queued, shows an
 * "update now" dialog when a newer APK is published; otherwise records the check time in
 * SharedPreferences.
 */
suspend fun AppUpdateCheckTask(
    activity: DashboardActivity2,
    response: Response<*>,
    appVersionResponse: AppVersionResponse?,
) {
    // Any queued popup skips the whole run, including the timestamp write, so the recorded check
    // time does not advance.
    if (activity.popupQueueManager.queue.size >= 1) return

    val checkedForUpdate = response.isSuccessful && appVersionResponse != null

    if (checkedForUpdate) {
        val appInfo = appVersionResponse!!
        // On API 28 and later, the long version code is truncated to its low 32 bits by toInt;
        // older releases read the int versionCode directly.
        val currentVersion: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.packageManager
                .getPackageInfo(activity.packageName, 0)
                .longVersionCode
                .toInt()
        } else {
            activity.packageManager
                .getPackageInfo(activity.packageName, 0)
                .versionCode
        }
        // A missing data block or identifier becomes -1, which cannot exceed a non-negative
        // installed version code, so no dialog is shown.
        val appVersionNumber = appInfo.data?.identifier ?: -1
        val friendlyVersion = appInfo.data?.appVersion

        // Example: installed 41 and server 42 shows the dialog; installed 42 and server 42 falls
        // through to the timestamp write.
        if (appVersionNumber > currentVersion) {
            // A friendly version of 2.3 is formatted as "(v2.3)", and a null one as an empty
            // string.
            val alertMessage = activity.getString(
                R.string.alert_message_apk_update,
                if (friendlyVersion == null) "" else "(v$friendlyVersion)",
            )
            // onWifi stays false when there is no active network or it reports no capabilities, so
            // the mobile data subtitle is used.
            var onWifi = false
            val connected =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE)!! as ConnectivityManager
            val networkId = connected.activeNetwork
            if (networkId != null) {
                val network = connected.getNetworkCapabilities(networkId)
                onWifi = network != null && network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }
            @StringRes val messageId = if (onWifi) {
                R.string.alert_message_apk_update_available_wifi
            } else {
                R.string.alert_message_apk_update_available_mobile_data
            }
            // Both handlers share the activity and differ only by the integer: 1 for the update
            // button and 2 for the later button.
            val positive = DashboardClickHandler(activity, 1)
            val negative = DashboardClickHandler(activity, 2)
            val updateApkDialog = SimpleAlertDialog()
            updateApkDialog.message = alertMessage
            updateApkDialog.subtitleRes = messageId
            updateApkDialog.positiveRes = R.string.alert_button_update
            updateApkDialog.positiveListener = positive
            updateApkDialog.negativeRes = R.string.alert_button_later
            // Back presses and outside taps cannot dismiss the dialog, so one of the two buttons
            // must be chosen.
            updateApkDialog.setCancelable(false)
            updateApkDialog.isSuccess = false
            updateApkDialog.negativeListener = negative
            updateApkDialog.showNegative = true
            updateApkDialog.show(activity.supportFragmentManager, null)
            // Returning here keeps the check time unchanged while an update is offered.
            return
        }
    }

    val preferenceEditor =
        activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0).edit()
    preferenceEditor.putLong("apk_version_check_time", System.currentTimeMillis())
    // apply commits to memory at once and writes to disk in the background.
    preferenceEditor.apply()
}
