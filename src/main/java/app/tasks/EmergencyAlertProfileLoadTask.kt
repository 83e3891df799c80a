/*
 * Loads the user's profile for the emergency alert settings screen from a background coroutine and
 * routes each outcome to a main-thread handler. An expired token is refreshed first, and a null
 * refresh result goes to EmergencyAlertSettingsTask2 and ends the task. A thrown call shows an
 * error dialog. An unauthorized response triggers another refresh and is passed to
 * EmergencyAlertSettingsCoroutine. Any other response goes to ProfileLoadHandler along with
 * onResult.
 */
package app.tasks

import app.ui.enums.ApiService
import api.AuthHeaders
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import ca.pridedor.android.library.models.ProfileResponse
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Fetches an access token, refreshing it first when it has expired, loads the profile and
 * hands the response to the main-thread handlers together with [onResult].
 */
suspend fun EmergencyAlertProfileLoadTask(
    activity: EmergencyAlertSettingsActivity,
    apiService: ApiService,
    onResult: () -> Unit,
) {
    var accessToken: String? = activity.lazyAuth.awaitAccessToken()
    if (AuthSession.isTokenExpired(accessToken)) {
        accessToken = activity.lazyAuth.refreshTokens()
        if (accessToken == null) {
            // Without a token no request is made, and onResult is not invoked on this path.
            withContext(Dispatchers.Main, EmergencyAlertSettingsTask2(activity, null) as suspend CoroutineScope.() -> Unit)
            return
        }
    }

    val profileLoadCall = apiService.getProfile(AuthHeaders.bearer(accessToken!!))
    val profileLoadResponse: Response<ProfileResponse>? = try {
        // execute runs the request synchronously and blocks the current thread, so this task must
        // not run on the main thread.
        profileLoadCall.execute()
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main, EmergencyAlertErrorDialog(activity, e, null) as suspend CoroutineScope.() -> Unit)
        null
    }
    // A thrown call has shown its error dialog. onResult is not called.
    if (profileLoadResponse == null) return

    if (!CoroutineHelpers.isUnauthorized(profileLoadResponse, AuthSession)) {
        withContext(Dispatchers.Main) {
            (ProfileLoadHandler(profileLoadResponse, activity, onResult, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    } else {
        // This is a second refresh, made after the server rejected the token. Its result, possibly
        // null, is handed on unchecked.
        val token2OrError = activity.lazyAuth.refreshTokens()
        withContext(Dispatchers.Main) {
            (EmergencyAlertSettingsCoroutine(token2OrError, activity, onResult, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
