/*
 * Loads feeds for the first-run screen with the current token, leaving the three optional getFeeds
 * arguments null. A request exception runs FirstRunFinishTask on the main thread and stops. An
 * unauthorized reply refreshes tokens and passes the new token, activity and callback to
 * FirstRunTask. Any other reply goes with the callback to FeedResponseTask2 on the main thread.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.FirstRunActivity2
import helpers.CoroutineHelpers
import ca.pridedor.android.library.models.FeedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun feedLoader(
    api: ApiService,
    tokenProvider: AuthSession,
    activity: FirstRunActivity2,
    callback: (FeedResponse) -> Any?
) {
    val authToken = tokenProvider.awaitAccessToken()
    val call = api.getFeeds(RetrofitHolder.authHeader(authToken), null, null, null)
    val response = try {
        call.execute()
    } catch (exception: Exception) {
        withContext(Dispatchers.Main, FirstRunFinishTask(activity, null) as suspend CoroutineScope.() -> Unit)
        null
    } ?: return
    if (!CoroutineHelpers.isUnauthorized(response, AuthSession)) {
        withContext(Dispatchers.Main) {
            (FeedResponseTask2(response, callback, activity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        return
    }
    // refreshTokens() can return null, and the value is passed on unchecked.
    val newToken = tokenProvider.refreshTokens()
    withContext(Dispatchers.Main, FirstRunTask(newToken, activity, callback, null) as suspend CoroutineScope.() -> Unit)
}
