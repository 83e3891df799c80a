package app.dialogs

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import com.google.gson.JsonObject
import app.events.UserState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.PreferenceNames
import util.CoroutineHelpers

@Suppress("NAME_SHADOWING")
internal class PhoneRegistrationSyncLambda(
    private val fragment: EmergencyAlertsDialogFragment,
    private val api: ApiService,
    private val registrationJson: JsonObject
) {
    suspend operator fun invoke() {
        var accessToken: String? = fragment.authTokenManager.getAwaitAccessToken()
        val context = fragment.requireContext()
        val prefs = context.getSharedPreferences(
            PreferenceNames.fileName(context), 0
        )
        val userStateName = prefs.getString("user_type", null)
        // A missing stored user type counts as NONE; an unknown stored name makes valueOf throw.
        val userState = userStateName?.let { UserState.valueOf(it) } ?: UserState.NONE
        // Registered users refresh an expired token before syncing
        if (userState.isRegistered && AuthSession.isTokenExpired(accessToken)) {
            accessToken = fragment.authTokenManager.refreshTokens()
            // A null refresh means the session cannot be renewed. Show the session-expired dialog
            // if an activity is attached, otherwise just dismiss.
            if (accessToken == null) {
                val activity = fragment.activity
                if (activity != null) {
                    val dialog = AlertDialogFragment()
                    dialog.setSessionExpired(FragmentClickListener(activity, 5))
                    dialog.show(activity.supportFragmentManager, null as String?)
                    return
                }
                fragment.dismiss()
                return
            }
        }
        // Read the token again so the header carries whatever the manager now holds, refreshed or
        // not.
        accessToken = fragment.authTokenManager.getAwaitAccessToken()
        val call = api.syncRegistration(
            RetrofitHolder.bearerHeader(accessToken),
            registrationJson
        )
        // Any failure of the blocking call shows an error dialog on the main thread and ends the
        // sync.
        val response = try {
            val responseBody = call.execute()
            responseBody
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ShowErrorDialogCoroutine(fragment, e).invoke()
            }
            return
        }
        // On unauthorized, refresh and pass the token to AlertSendErrorFlow; the response handler
        // below still runs afterwards.
        if (CoroutineHelpers.isUnauthorized(response, AuthSession)) {
            accessToken = fragment.authTokenManager.refreshTokens()
            withContext(Dispatchers.Main) {
                AlertSendErrorFlow(
                    accessToken,
                    registrationJson,
                    fragment
                ).invoke()
            }
        }
        withContext(Dispatchers.Main) {
            PhoneVerifyResponseHandler(
                fragment,
                null,
                response
            ).invoke()
        }
    }
}
