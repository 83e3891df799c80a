/*
 * Fetches the feed for a URI using an access token, then switches to the main thread to act on the
 * result. A thrown request error goes to an error handler, an unauthorized response refreshes
 * tokens before handing off, and any other response marks likes in the fragment.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchFeedCoroutine(
    apiService: ApiService,
    authSession: AuthSession,
    uri: String,
    fragment: DashboardFragment
) {
    val accessToken = authSession.awaitAccessToken()
    val call = apiService.getFeed(RetrofitHolder.authorizationHeader(accessToken), uri)
    val response = try {
        // execute is Retrofit's blocking call, so it runs on whatever dispatcher the caller uses.
        call.execute()
    } catch (ex: Exception) {
        withContext(Dispatchers.Main) {
            ErrorStateCoroutine(fragment, ex, null).invokeSuspend(Unit)
        }
        // Returning here keeps the unauthorized and like-marking steps from running after an
        // error.
        return
    }

    if (!AuthSession.isUnauthorized(response)) {
        withContext(Dispatchers.Main) {
            markLiked(response, fragment, uri)
        }
    } else {
        val tokens = authSession.refreshTokens()
        withContext(Dispatchers.Main) {
            ResetPasswordAction(tokens, fragment, uri, null).invokeSuspend(Unit)
        }
    }
}
