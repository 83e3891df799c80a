/*
 * Issues the popular-tags request and moves to the main thread for each of its three outcomes: a
 * failed call, a usable response, or a response that needs a token refresh. Network work stays on
 * the caller's dispatcher, and UI updates run on the main thread.
 */
package app.dialogs

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.needsTokenRefresh
import app.events.UserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the popular tags; when the server rejects the token it is refreshed and handed on.
suspend fun TagFilterDialogFragment.fetchTags(api: ApiService, authEnv: AuthSession) {
    // Guests use a separate endpoint, but both requests carry the same authorization header built
    // from the awaited access token.
    val call = when (userType) {
        UserState.GUEST -> api.getGuestPopularTags(RetrofitHolder.authorizationHeader(authEnv.awaitAccessToken()))
        else -> api.getPopularTags(RetrofitHolder.authorizationHeader(authEnv.awaitAccessToken()))
    }
    val response = run {
        try {
            // execute() blocks until the response arrives, so this must run off the main thread;
            // loadPopularTags launches it on Dispatchers.IO.
            call.execute()
        }
        catch (ex: Exception) {
            withContext(Dispatchers.Main, TagsErrorToast(this@fetchTags, null) as suspend CoroutineScope.() -> Any?)
            // Returning here ends fetchTags after the error toast, so no response handling runs on
            // a failed call.
            return
        }
    }
    val jsonResponse = run {
        response.body()
    }


    if (!needsTokenRefresh(response, AuthSession)) {
        withContext(Dispatchers.Main, PopularTagsLoader(this@fetchTags, response, jsonResponse, null) as suspend CoroutineScope.() -> Any?)
    } else {
        // The token refresh runs on the current background dispatcher, and only its result is
        // passed to the main-thread continuation.
        val tokenResult = authEnv.refreshTokens()
        withContext(Dispatchers.Main, VerifyFlowCoroutine(tokenResult, this@fetchTags, null) as suspend CoroutineScope.() -> Any?)
    }
}
