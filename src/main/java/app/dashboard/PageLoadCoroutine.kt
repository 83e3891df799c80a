/*
 * Requests the pages list for DashboardFragment and routes the outcome on the main thread. A
 * thrown exception is logged and reported only through onError. An unauthorized response triggers
 * a token refresh and LoginCoroutine. Any other response, successful or not, goes to
 * LikedPostsLoader together with onSuccess and cache.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import app.util.isUnauthorized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageLoadCoroutine(
    private val apiClient: ApiService,
    private val tokenProvider: AuthSession,
    private val onError: () -> Unit,
    private val fragment: DashboardFragment,
    private val onSuccess: (Boolean) -> Unit,
    private val cache: () -> Unit,
) {
    suspend operator fun invoke() {
        val token = tokenProvider.awaitAccessToken()
        val req = apiClient.getPages(
            CoroutineHelpers.authHeader(
                token,
            ),
        )
        val resp = try {
            req.execute()
        } catch (e: Exception) {
            // The trace is printed on the calling thread; only the onError callback is moved to
            // Main.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                // As in LikedPostsLoader, onError takes the place of the error dialog.
                onError()
            }
            return
        }
        // Only an unauthorized response takes the refresh path; every other status, errors
        // included, reaches LikedPostsLoader.
        if (resp.isUnauthorized(AuthSession)) {
            // The refresh suspends here, off Main, and its result goes to LoginCoroutine, which
            // also gets onError and cache.
            val refreshToken = tokenProvider.refreshTokens()
            withContext(Dispatchers.Main) {
                (LoginCoroutine(
                    refreshToken,
                    fragment,
                    onSuccess,
                    cache,
                    onError,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
        } else {
            withContext(Dispatchers.Main) {
                (LikedPostsLoader(
                    resp,
                    fragment,
                    onSuccess,
                    cache,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}
