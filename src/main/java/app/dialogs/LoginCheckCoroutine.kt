/*
 * Routes an emergency-alert request: any non-null user state goes on to
 * EmergencyAlertsDialogFragment.requestCode. A null state shows a SimpleAlertDialog marked as
 * session-expired, or dismisses the fragment when it has no activity.
 */
package app.dialogs

import com.google.gson.JsonObject

fun loginCheckCoroutine(userState: Any?, jsonObject: JsonObject, fragment: EmergencyAlertsDialogFragment) {
    val isRegistered = userState != null

    if(isRegistered){
        EmergencyAlertsDialogFragment.requestCode(fragment, jsonObject)
    }
    else{
        val activity = fragment.activity
        if (activity != null) {
            val dialog = SimpleAlertDialog()
            dialog.setSessionExpired {
            }

            val fragmentManager = activity.supportFragmentManager
            dialog.show(fragmentManager, null)
        } else
            fragment.dismiss()
    }
}
