/*
 * Sends an emergency alert request and routes the result to the next dialog step. It reads the
 * user type from default shared preferences. For registered users it refreshes an expired access
 * token first. It then posts the body with a freshly awaited token. A thrown exception goes to
 * ErrorDialogLoader and a normal response goes to VerifyPhoneLoader, both on the main thread. An
 * unauthorized reply triggers one more token refresh before loginCheckCoroutine decides the next
 * step.
 */
package app.dialogs

import android.content.Context
import app.events.UserState
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import com.google.gson.JsonObject
import app.util.isUnauthorized
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.preference.PreferenceManager

class AlertRequestFlow(
    private val fragment: EmergencyAlertsDialogFragment,
    private val api: ApiService,
    private val body: JsonObject
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val authSession = fragment.lazyInstance.value

        // Ensure the access token is not expired
        var accessToken = authSession.awaitAccessToken()
        val context = fragment.requireContext()
        val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        // A missing "user_type" key falls back to UserState.NONE. A stored name that matches no
        // constant makes valueOf throw.
        val userState = prefs.getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE

        // Only registered users get a refresh here; other users continue with whatever token
        // awaitAccessToken returned, expired or not.
        if (userState.isRegistered && AuthSession.isTokenExpired(accessToken)) {
            accessToken = authSession.refreshTokens()
            // A null token after refresh ends the flow with a session-expired dialog, or with a
            // dismissal when the fragment is no longer attached to an activity.
            if (accessToken == null) {
                withContext(Dispatchers.Main) {
                    fragment.activity?.let {
                        SimpleAlertDialog().apply {
                            setSessionExpired(FragmentClickListener(it, 3))
                            show(it.supportFragmentManager, null)
                        }
                    } ?: run {
                        fragment.dismiss()
                    }
                }
                return
            }
        }

        // The token is read again rather than reused, so a token refreshed just above is the one
        // placed in the auth header.
        val freshToken = authSession.awaitAccessToken()

        // Perform call
        val call = api.postAlertRequest(RetrofitHolder.authHeader(freshToken), body)
        // Any exception from the call ends the flow after the error loader runs; no response
        // handling follows.
        val emergencyCall = try {
            call.execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) { (ErrorDialogLoader(fragment, ex, null) as suspend CoroutineScope.() -> Any?).invoke(this) }
            return
        }

        // Process response
        if (!emergencyCall.isUnauthorized(AuthSession)) {
            withContext(Dispatchers.Main) { (VerifyPhoneLoader(fragment, null, emergencyCall) as suspend CoroutineScope.() -> Any?).invoke(this) }
        } else {
            // The server rejected our token
            var updatedAccessToken = authSession.refreshTokens()
            // The refreshed token, possibly null, is wrapped in a mutable holder that is handed on
            // through loginCheckCoroutine.
            val tokenRef = Ref.ObjectRef<String?>()
            tokenRef.element = updatedAccessToken
            withContext(Dispatchers.Main) {
                loginCheckCoroutine(tokenRef.element, body, fragment)
            }
        }
    }
}
