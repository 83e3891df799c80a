/*
 * Sends the alert status when an access token is present. With a null token it shows a
 * session-expired dialog instead, whose handler wraps the activity.
 */
package app.tasks

import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import app.ui.callbacks.EmergencyClickHandler
import app.dialogs.SimpleAlertDialog

internal suspend fun emergencyAlertShowContinuation(accessToken: Any?, activity: EmergencyAlertSettingsActivity, dismissWhenComplete: Boolean) {
    if (accessToken != null) activity.sendAlertStatus(dismissWhenComplete)
    else SimpleAlertDialog().apply {
        setSessionExpired(EmergencyClickHandler(activity, 6))
    }.show(activity.supportFragmentManager, null)
}
