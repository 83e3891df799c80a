/*
 * Fetches the feed with the current access token and dispatches the outcome on the main thread. No
 * expiry check is made before the request. A thrown call goes to MainLibLogoutTask. An
 * unauthorized response triggers a token refresh and goes to MainLibCoroutine. Any other response
 * goes to FeedResponseTask together with onFeedResult.
 */
package app.tasks

import app.ui.enums.ApiService
import api.AuthHeaders
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.viewControllers.MainLibActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedFetchTask(
    apiService: ApiService,
    lazyAuth: AuthSession,
    activity: MainLibActivity,
    onFeedResult: ((FeedResponse) -> Any?)?,
    ) {
    val tokenOrError = lazyAuth.awaitAccessToken()
    val feedResultsSourceCall = apiService.getFeed(AuthHeaders.bearer(tokenOrError), null, null, null)
    val feedResponse = try {
        feedResultsSourceCall.execute()
    } catch (e: Exception) {
        // Unlike the other tasks, a network exception here leads to the logout handler rather than
        // an error dialog.
        withContext(Dispatchers.Main, MainLibLogoutTask(activity, null) as suspend CoroutineScope.() -> Unit)
        return
    }
    if (!CoroutineHelpers.isUnauthorized(feedResponse, AuthSession)) {
        withContext(Dispatchers.Main, FeedResponseTask(feedResponse, onFeedResult, activity, null) as suspend CoroutineScope.() -> Unit)
    } else {
        // The refreshed token, possibly an error, is passed on with onFeedResult, so the callback
        // still reaches the caller.
        val token2OrError = lazyAuth.refreshTokens()
        withContext(Dispatchers.Main, MainLibCoroutine(token2OrError, activity, onFeedResult, null) as suspend CoroutineScope.() -> Unit)
    }
}
