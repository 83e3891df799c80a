/*
 * Fetches the user's profile and hands a successful response to ProfileHandler on the main thread.
 * An expired access token is refreshed first; if that refresh returns null, ShowDialogCoroutine
 * runs on the main thread and no request is made. A request exception runs EmptyCoroutine instead.
 * An unauthorized response triggers another refresh, followed by TokenRedirectContinuation.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.isUnauthorized

suspend fun loadProfile(
    authSession: AuthSession,
    api: ApiService,
    fragment: DashboardFragment,
    onComplete: () -> Unit,
) {
    val headlessSecret = authSession.awaitAccessToken()
    // An expired token is refreshed before the request is made
    val accessToken = if (AuthSession.isTokenExpired(token = headlessSecret)) {
        authSession.refreshTokens() ?: run {
            withContext(Dispatchers.Main, ShowDialogCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
            return
        }
    } else {
        headlessSecret
    }
    val call = api.getProfile(bearer = RetrofitHolder.bearer(token = accessToken))
    val response = try {
        // Retrofit's execute blocks until the response arrives, so loadProfile must be called from
        // a background dispatcher.
        call.execute()
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main, EmptyCoroutine(null) as suspend CoroutineScope.() -> Unit)
        null
    }

    response?.let { response ->
        if (!response.isUnauthorized(AuthSession)) {
            withContext(Dispatchers.Main) { ProfileHandler(response, fragment, onComplete).run() }
        } else {
            val currentToken = authSession.refreshTokens()
            withContext(Dispatchers.Main, TokenRedirectContinuation(currentToken, fragment, onComplete, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
