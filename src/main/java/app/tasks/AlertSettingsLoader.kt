/*
 * Finishes a save on the emergency alert settings screen: when the shared reference holds a
 * non-null element the activity saves its changes, and when it holds null a session-expired dialog
 * is shown with a click handler bound to the activity.
 */
package app.tasks

import app.ui.callbacks.EmergencyClickHandler
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import com.google.gson.JsonObject
import app.dialogs.SimpleAlertDialog
import kotlin.jvm.internal.Ref

class AlertSettingsLoader(
    private val ref: Ref.ObjectRef<*>,
    private val activity: EmergencyAlertSettingsActivity,
) {

    fun load() {
        val jsonObject = ref.element
        if (jsonObject != null) {
            activity.saveChanges()
            return
        }

        val dialog = SimpleAlertDialog()
        dialog.setSessionExpired(EmergencyClickHandler(activity, 8))
        dialog.show(activity.supportFragmentManager, null)
    }
}
