/*
 * Fetches a user's info for the tag-filter dialog and reports the outcome through UI coroutines on
 * the main dispatcher. The call runs blocking on the caller's thread, and the fragment's user type
 * picks the registered or guest endpoint. A thrown exception runs the error coroutine. An
 * unauthorized response refreshes the tokens and hands the fresh token to the verify coroutine
 * first.
 */
package app.dialogs

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.events.UserState
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun userInfoFetchJob(
    fragment: TagFilterDialogFragment,
    apiService: ApiService,
    session: AuthSession,
    userId: String,
    coroutineScope: CoroutineScope
) {
    val call = if (fragment.userType == UserState.REGISTERED)
        apiService.getUserInfo(
            RetrofitHolder.authHeader(session.awaitAccessToken()), userId)
    else
        apiService.getGuestUserInfo(
            RetrofitHolder.authHeader(session.awaitAccessToken()), userId)
    var response: Response<JsonObject>
    try {
        response = call.execute()
        // If the scope was cancelled while the blocking call ran, no UI coroutine runs.
        if (!coroutineScope.isActive) return
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            (FilterTagsErrorCoroutine(fragment, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
        return
    }
    val body = response.body()
    if (!AuthSession.isUnauthorized(response)) {
        withContext(Dispatchers.Main) {
            (FilterTagsFetchCoroutine(fragment, response, body, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
    } else {
        val freshToken = session.refreshTokens()
        withContext(Dispatchers.Main) {
            (VerifyFlowCoroutine(freshToken, fragment, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
        // Runs after verification, with the original response and body from the rejected call.
        withContext(Dispatchers.Main) {
            (FilterTagsFetchCoroutine(fragment, response, body, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
    }
}
