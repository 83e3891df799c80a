/*
 * Saves the chosen emergency alert type for one phone number. The stored user type and the token's
 * expiry decide whether to refresh the access token first, and the request body carries
 * phoneNumber and alertType. Authorized results go to the save-result task on the main dispatcher,
 * and exceptions go to the error coroutine. An unauthorized reply leads to a token refresh and
 * then a settings load with the new token.
 */
package app.tasks

import android.preference.PreferenceManager
import app.events.UserState
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import kotlin.jvm.internal.Ref
import app.dialogs.SimpleAlertDialog
import app.ui.callbacks.EmergencyClickHandler
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateAlertTypeAction(
    private val activity: EmergencyAlertSettingsActivity,
    private val api: ApiService,
    private val numbers: PhoneNumbers,
    private val alertType: String,
) {
    suspend operator fun invoke() {
        val token = activity.lazyValue.value.awaitAccessToken()

        // With no stored user_type, the user is treated as UserState.NONE.
        val userStatus = PreferenceManager.getDefaultSharedPreferences(activity).getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE

        // Registered users with an expired token must refresh it; a failed refresh means the session ended.
        val newToken : String? = if(userStatus.isRegistered() && AuthSession.isTokenExpired(token)){
            // A null refresh result shows the session-expired dialog. Through the non-local return
            // from the inline also, it then leaves invoke without calling the API.
            activity.lazyValue.value.refreshTokens().also { newToken ->
                if (newToken == null) {
                    SimpleAlertDialog().apply {
                        setSessionExpired(EmergencyClickHandler(this@UpdateAlertTypeAction.activity, 1))
                    }.show(activity.supportFragmentManager, null)
                    return
                }
            }
        } else token

        val params = JsonObject()
            .apply {
                addProperty("phoneNumber", numbers.phoneNumber)
                addProperty("alertType", alertType)
            }

        val call = api.updateAlertType(
            RetrofitHolder.authHeader(newToken),
            params
        )
        // execute() blocks the calling thread. If it throws, the result is null and the elvis
        // return ends invoke after the error coroutine has run.
        val response = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (EmergencyAlertErrorCoroutine(
                    activity,
                    e, null
                ) as suspend CoroutineScope.() -> Unit)(this)
            }
            null
        } ?: return

        if (!response.isUnauthorized(AuthSession)) {
            withContext(Dispatchers.Main) {
                EmergencyAlertSaveResultTask(response, numbers, alertType, activity)
            }
            return
        }

        val refreshToken = activity.lazyValue.value.refreshTokens()
        withContext(Dispatchers.Main) {
            // The refreshed token may be null. It is wrapped in a Ref.ObjectRef because
            // AlertSettingsLoader takes that holder rather than a plain String.
            AlertSettingsLoader(Ref.ObjectRef<String?>().also { it.element = refreshToken }, activity).load()
        }
    }
}
