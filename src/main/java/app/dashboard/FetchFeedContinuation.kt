/*
 * Loads one feed for LikedFeedFragment. It waits for an access token, then runs the request
 * synchronously. It switches to the main thread to hand the result to one of three handlers: an
 * error dialog when the call throws, a retry after a token refresh when the response is
 * unauthorized, and a view pager update otherwise.
 */
package app.dashboard

import app.ui.enums.ApiService
import api.AuthHeaders
import app.ui.enums.AuthSession
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

suspend fun fetchFeedContinuation(
    service: ApiService,
    authSource: AuthSession,
    feedId: String?,
    feedFragment: LikedFeedFragment,
) {
    val token = authSource.awaitAccessToken()
    // feedId must be non-null here; a null throws before any request is made.
    val call: Call<JsonObject> = service.loadFeed(AuthHeaders.from(token), feedId!!)
    val response: Response<JsonObject> = try {
        // Retrofit's execute blocks the calling thread until the response arrives.
        call.execute()
    } catch (error: Exception) {
        withContext(Dispatchers.Main) {
            ExceptionDialogCoroutine2(feedFragment, error, null).invokeSuspend(Unit)
        }
        return
    }
    if (!AuthSession.isUnauthorized(response)) {
        withContext(Dispatchers.Main) {
            ViewPagerUpdateCoroutine(response, feedFragment, feedId)()
        }
    } else {
        // Expired token: refresh it and retry with the new one
        val refreshResult = authSource.refreshTokens()
        withContext(Dispatchers.Main) {
            RetryCoroutine(refreshResult, feedFragment, feedId, null).invokeSuspend(Unit)
        }
    }
}
