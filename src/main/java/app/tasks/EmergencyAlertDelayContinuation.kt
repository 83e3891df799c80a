/*
 * Waits half a second, then sends the alert status, passing through whether to dismiss when
 * complete.
 */
package app.tasks

import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import kotlinx.coroutines.delay

internal suspend fun emergencyAlertDelayContinuation(activity: EmergencyAlertSettingsActivity, dismissWhenComplete: Boolean) {
    delay(500L)
    activity.sendAlertStatus(dismissWhenComplete)
}
