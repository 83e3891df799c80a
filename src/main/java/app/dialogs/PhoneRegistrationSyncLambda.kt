/*
 * Sends the registration JSON to the sync endpoint and passes the outcome to UI code on the main
 * dispatcher. Before sending, it reads the stored user type from the default shared preferences.
 * For a registered user with an expired token, it refreshes first. If that refresh yields null,
 * the flow stops with a session-expired dialog or a dismissal. After the request, an exception
 * shows an error dialog, an unauthorized response refreshes the token and goes to
 * AlertSendErrorFlow, and any other response goes to PhoneVerifyResponseHandler.
 */
package app.dialogs

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import com.google.gson.JsonObject
import app.events.UserState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.preference.PreferenceManager
import helpers.CoroutineHelpers

@Suppress("NAME_SHADOWING")
internal class PhoneRegistrationSyncLambda(
    private val fragment: EmergencyAlertsDialogFragment,
    private val api: ApiService,
    private val registrationJson: JsonObject
) {
    suspend operator fun invoke() {
        // This token is used only for the expiry check below.
        var accessToken: String? = fragment.lazyInstance.value.awaitAccessToken()
        val context = fragment.requireContext()
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context), 0
        )
        val userStateName = prefs.getString("user_type", null)
        // A missing user_type falls back to NONE; valueOf throws if the stored name matches no
        // UserState constant.
        val userState = userStateName?.let { UserState.valueOf(it) } ?: UserState.NONE
        // Registered users refresh an expired token before syncing
        if (userState.isRegistered && AuthSession.isTokenExpired(accessToken)) {
            accessToken = fragment.lazyInstance.value.refreshTokens()
            if (accessToken == null) {
                // With no activity to host the session-expired dialog, the fragment is dismissed
                // instead.
                val activity = fragment.activity
                if (activity != null) {
                    val dialog = SimpleAlertDialog()
                    dialog.setSessionExpired(FragmentClickListener(activity, 5))
                    dialog.show(activity.supportFragmentManager, null as String?)
                    return
                }
                fragment.dismiss()
                return
            }
        }
        // The token is read again so the header uses what awaitAccessToken returns after any
        // refresh above.
        accessToken = fragment.lazyInstance.value.awaitAccessToken()
        val call = api.syncRegistration(
            RetrofitHolder.bearerHeader(accessToken),
            registrationJson
        )
        val response = try {
            // execute blocks the current thread, so invoke must run off the main thread; only the
            // UI steps switch to Main.
            val responseBody = call.execute()
            responseBody
        } catch (e: Exception) {
            // Any exception from the request is shown as an error dialog on Main and ends the
            // flow.
            withContext(Dispatchers.Main) {
                (ShowErrorDialogCoroutine(fragment, e, null) as suspend CoroutineScope.() -> Any?).invoke(this)
            }
            return
        }
        // On unauthorized, refresh and pass the token to AlertSendErrorFlow; the response handler
        // below is then skipped.
        if (CoroutineHelpers.isUnauthorized(response, AuthSession)) {
            // The refreshed token may be null and is passed on unchanged inside the Ref wrapper.
            accessToken = fragment.lazyInstance.value.refreshTokens()
            withContext(Dispatchers.Main) {
                AlertSendErrorFlow(
                    Ref.ObjectRef<String?>().apply { element = accessToken },
                    registrationJson,
                    fragment
                ).invoke(this)
            }
            return
        }
        // Every response that is not unauthorized, including other error codes, goes to
        // PhoneVerifyResponseHandler.
        withContext(Dispatchers.Main) {
            PhoneVerifyResponseHandler(
                fragment,
                response
            ).invoke()
        }
    }
}
