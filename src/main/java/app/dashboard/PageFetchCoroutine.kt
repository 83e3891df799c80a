/*
 * Fetches the pages list with the current access token, then runs one of three follow-ups on the
 * main thread. ExceptionCoroutine runs when the request throws. LoadDataCoroutine runs with
 * refreshed tokens when the response is unauthorized. ParseResponseContinuation, which receives
 * onSuccess, runs otherwise. The token wait, the blocking execute and the refresh all run in the
 * invoking context, not on Main.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import app.util.isUnauthorized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageFetchCoroutine(
    private val apiClient: ApiService,
    private val tokenProvider: AuthSession,
    private val fragment: LoginBottomSheet,
    private val onSuccess: (Any?) -> Unit,
) {
    suspend operator fun invoke() {
        val token = tokenProvider.awaitAccessToken()
        val req = apiClient.getPages(
            CoroutineHelpers.authHeader(
                token,
            ),
        )
        val response = try {
            req.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (ExceptionCoroutine(
                    fragment,
                    e,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
            // Returning here skips the unauthorized check, since no response exists.
            return
        }
        if (
            response.isUnauthorized(AuthSession)
        ) {
            // The refresh is awaited before the switch, so LoadDataCoroutine gets the new token
            // rather than the rejected one.
            val refreshToken = tokenProvider.refreshTokens()
            withContext(Dispatchers.Main) {
                (LoadDataCoroutine(refreshToken, fragment, onSuccess, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        } else {
            withContext(Dispatchers.Main) {
                (ParseResponseContinuation(
                    response,
                    onSuccess,
                    fragment,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}
