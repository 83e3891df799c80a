/*
 * Fetches the user's profile with a bearer token and passes the response to ProfileUpdater on the
 * main dispatcher. An expired token is refreshed first. If that refresh yields null,
 * ProfileEditCoroutine runs on the main thread instead and no request is made.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.models.ProfileResponse
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import helpers.CoroutineHelpers

suspend fun loadProfile(
    api: ApiService,
    repository: AuthSession,
    activity: ProfileEditActivity
) {
    var bearer = repository.awaitAccessToken()
    if (AuthSession.isTokenExpired(bearer)) {
        bearer = repository.refreshTokens()
        if (bearer == null) {
            withContext(Dispatchers.Main, ProfileEditCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
            return
        }
    }
    val call: Call<ProfileResponse> = api.getProfile(RetrofitHolder.bearerHeader(bearer))
    // A network exception is only printed as a stack trace, and no UI step follows.
    val response = try { call.execute() } catch (e: Exception) { e.printStackTrace(); return }
    if (!CoroutineHelpers.needsTokenRefresh<ProfileResponse>(response, AuthSession.Companion)) {
        withContext(Dispatchers.Main) { ProfileUpdater(response, activity).update() }
        return
    }
    // The server rejected the token: refresh it and hand the new one to the UI.
    val freshToken = repository.refreshTokens()
    // The refreshed token goes to ProfileUrlTask exactly as returned, null included.
    withContext(Dispatchers.Main, ProfileUrlTask(freshToken, activity, null) as suspend CoroutineScope.() -> Unit)
}
