/*
 * Fetches one page by pageId for EventDetailsBottomSheet. It uses the registered-page endpoint
 * when the state is REGISTERED and the plain page endpoint for every other state. Both branches
 * first wait for an access token and pass it through the same header helper. The executed call has
 * three outcomes, each handled on the main thread. An exception goes to ErrorDialogCoroutine. An
 * unauthorized response refreshes tokens and passes them with pageId to ErrorRetryCoroutine. Any
 * other response goes to FeedResponseHandler.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import app.events.UserState
import app.util.isUnauthorized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageRequestCoroutine(
    private val state: UserState,
    private val apiClient: ApiService,
    private val tokenProvider: AuthSession,
    private val pageId: String,
    private val listener: EventDetailsBottomSheet,
) {
    suspend operator fun invoke() {
        // The when expression only builds the call; nothing is sent until execute below, so one
        // try block covers both endpoints.
        val request = when (state) {
            UserState.REGISTERED -> {
                val accessToken = tokenProvider.awaitAccessToken()

                apiClient.getRegisteredPage(CoroutineHelpers.authHeader(
                        accessToken,
                    ), pageId)
            }
            else -> {
                val accessToken = tokenProvider.awaitAccessToken()

                apiClient.getPage(
                    CoroutineHelpers.authHeader(
                        accessToken,
                    ),
                    pageId,
                )
            }
        }

        val response = try {
            request.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (ErrorDialogCoroutine(
                    e,
                    listener,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
            return
        }
        if (response.isUnauthorized(AuthSession)) {
            val newAccessToken = tokenProvider.refreshTokens()
            withContext(Dispatchers.Main) {
                (ErrorRetryCoroutine(
                    newAccessToken,
                    listener,
                    pageId,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
        } else {
            withContext(Dispatchers.Main) {
                (FeedResponseHandler(
                    response,
                    listener,
                null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}
