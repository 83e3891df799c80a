/*
 * Waits for an access token from the session, runs the feed call synchronously, and hands the
 * outcome to a main-dispatcher handler. Exceptions go to ShowFailureContinuation, authorized
 * responses to FeedResponseCoroutine2, and unauthorized ones to ErrorResponseCoroutine after a
 * token refresh.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import ca.pridedor.android.library.models.FeedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadFeedCoroutine(
    private val api: ApiService,
    private val tokenSource: AuthSession,
    private val fragment: LoginBottomSheet,
    private val onResult: (FeedResponse?) -> Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val accessToken = tokenSource.awaitAccessToken()
        val call = api.loadFeed(RetrofitHolder.authorizationHeader(accessToken), null, null, null)
        // The elvis return at the end of this expression ends the coroutine once the failure
        // handler has run, so no response handling follows an exception.
        val response = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (ShowFailureContinuation(fragment, e, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            null
        } ?: return

        if (!isUnauthorized(response, AuthSession)) {
            withContext(Dispatchers.Main) {
                (FeedResponseCoroutine2(response, onResult, fragment, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            return
        }

        // Unauthorized: refresh the tokens before handling the response
        val refreshedToken = tokenSource.refreshTokens()
        // The original unauthorized response travels with the refreshed token; the feed call is
        // not executed again here.
        withContext(Dispatchers.Main) {
            (ErrorResponseCoroutine(refreshedToken, fragment, onResult, response, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
