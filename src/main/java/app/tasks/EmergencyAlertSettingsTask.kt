/*
 * Acts on a value held in a Ref: when the element is present it asks the activity to request
 * verification, and when it is null it shows a session-expired dialog wired to an
 * EmergencyClickHandler for the activity.
 */
package app.tasks

import app.dialogs.SimpleAlertDialog
import app.ui.callbacks.EmergencyClickHandler
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import kotlin.jvm.internal.Ref

internal class EmergencyAlertSettingsTask(
    private val settingsRef: Ref.ObjectRef<*>,
    private val activity: EmergencyAlertSettingsActivity
) {
    fun run() {
        if (settingsRef.element != null) {
            EmergencyAlertSettingsActivity.DEFAULT_VALUE
            activity.requestVerification()
        } else {
            SimpleAlertDialog().apply {
                setSessionExpired(EmergencyClickHandler(this@EmergencyAlertSettingsTask.activity, 5))
            }.show(activity.supportFragmentManager, null)
        }
    }
}
