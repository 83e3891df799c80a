package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.api.CoroutineHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the page list with the current access token. Every outcome is handed to a job run on the
 * main thread: the error report, the retry after a token refresh, or the normal response handling.
 */
class PageLoadCoroutine(
    private val apiClient: ApiService,
    private val tokenProvider: AuthSession,
    private val onError: () -> Unit,
    private val fragment: DashboardFragment,
    private val onSuccess: (Any?) -> Unit,
    private val cache: () -> Unit,
) {
    suspend operator fun invoke() {
        val token = tokenProvider.awaitAccessToken()
        val req = apiClient.getPages(
            CoroutineHelpers.authHeader(
                token,
            ),
        )
        // execute() blocks on the calling dispatcher, so only the UI jobs below switch to Main.
        val resp = try {
            req.execute()
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                ReportErrorJob(
                    onError,
                    fragment,
                    e,
                ).run()
            }
            // Returning here keeps a failed call out of the response handling below.
            return
        }
        // On an unauthorized response, the token is refreshed before switching threads, and the
        // retry job receives the new token.
        if (resp.isUnauthorized(AuthSession)) {
            val refreshToken = tokenProvider.refreshToken()
            withContext(Dispatchers.Main) {
                PageLoadRetryJob(
                    refreshToken,
                    fragment,
                    onSuccess,
                    cache,
                    onError,
                ).run()
            }
        } else {
            withContext(Dispatchers.Main) {
                PageLoadResponseJob(
                    resp,
                    fragment,
                    onSuccess,
                    cache,
                ).run()
            }
        }
    }
}
