/*
 * Sends a new emergency alert status for one phone number and passes the outcome to the emergency
 * alert settings screen. The stored user type decides whether an expired access token must be
 * refreshed before the call. The request body carries phoneNumber and alertStatus, and every
 * follow-up runs on the main dispatcher. Exceptions go to the error coroutine, and authorized
 * responses go to the toggle task with the requested status and enabled flag. An unauthorized
 * reply causes a second refresh, whose token goes to the continuation.
 */
package app.tasks

import android.preference.PreferenceManager
import app.events.UserState
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialogs.SimpleAlertDialog
import app.ui.callbacks.EmergencyClickHandler

internal class UpdateAlertStatusAction(
    private val activity: EmergencyAlertSettingsActivity,
    private val api: ApiService,
    private val numbers: PhoneNumbers,
    private val alertStatus: String,
    private val alertEnabled: Boolean,
) {
    suspend operator fun invoke() {
        val token = activity.lazyValue.value.awaitAccessToken()

        // A missing user_type preference falls back to UserState.NONE.
        val userStatus = PreferenceManager.getDefaultSharedPreferences(activity).getString("user_type", null)?.let {
            UserState.valueOf(it)
        } ?: UserState.NONE

        // Registered users with an expired token must refresh it; a failed refresh means the session ended.
        val newToken : String? = if(userStatus.isRegistered() && AuthSession.isTokenExpired(token)){
            // Because also is inline, the return inside it is non-local. A null refresh therefore
            // ends invoke before any request is made.
            activity.lazyValue.value.refreshTokens().also { newToken ->
                if (newToken == null) {
                    SimpleAlertDialog().apply {
                        setSessionExpired(
                            EmergencyClickHandler(this@UpdateAlertStatusAction.activity, 7)
                        )
                    }.show(activity.supportFragmentManager, null)
                    return
                }
            }
        } else token

        val params = JsonObject()
            .apply {
                addProperty("phoneNumber", numbers.phoneNumber)
                addProperty("alertStatus", alertStatus)
            }

        val call = api.updateAlertStatus(
            RetrofitHolder.authHeader(newToken),
            params
        )
        // This is a synchronous call. An exception yields null, and the elvis return then stops
        // invoke after the error coroutine has run.
        val response = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (EmergencyAlertDialogCoroutine(
                    activity,
                    e, null
                ) as suspend CoroutineScope.() -> Unit)(this)
            }
            null
        } ?: return


        if (!response.isUnauthorized(AuthSession)) {
            withContext(Dispatchers.Main) {
                EmergencyAlertToggleTask(response, activity, alertEnabled, alertStatus)
            }
            return
        }

        // This is reached only for an unauthorized response, even if the token was already
        // refreshed above.
        val refreshToken = activity.lazyValue.value.refreshTokens()
        withContext(Dispatchers.Main) {
            emergencyAlertShowContinuation(refreshToken, activity, alertEnabled)
        }
    }
}
