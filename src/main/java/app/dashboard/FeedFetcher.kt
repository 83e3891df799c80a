/*
 * Loads one feed page for DashboardFragment. It first obtains a token, refreshing it up front for
 * registered users whose token has expired. It then picks the registered or guest endpoint and
 * runs the call synchronously, recording it in pendingCalls under index. Every outcome is passed
 * to the main thread: FeedResponseHandler2 for a usable response, ConfirmDialogAction when a
 * refresh fails or is required, stopRefreshCoroutine on cancellation, and
 * showRefreshErrorContinuation on other exceptions.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.needsTokenRefresh
import app.events.UserState
import ca.pridedor.android.library.models.FeedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class FeedFetcher(
    private val repository: AuthSession,
    private val fragment: DashboardFragment,
    private val api: ApiService,
    private val filter: String?,
    private val query: String?,
    private val ids: ArrayList<String>?,
    private val index: Int,
    private val append: Boolean
) {
    suspend fun fetch() {
        var token: String? = repository.awaitAccessToken()

        if (fragment.userType == UserState.REGISTERED && AuthSession.isTokenExpired(token)) {
            // A null refresh result sends ConfirmDialogAction a null token and returns before any
            // request is made.
            token = repository.refreshTokens() ?: run {
                withContext(Dispatchers.Main) {
                    ConfirmDialogAction(
                        null, fragment, filter, index, append, null
                    ).invokeSuspend(Unit)

                }
                return
            }
        }

        val call = if (fragment.userType == UserState.REGISTERED)
            api.getRegisteredFeed(RetrofitHolder.authHeader(token), filter, query, ids)
        else
            api.getGuestFeed(RetrofitHolder.authHeader(token), filter, query, ids)
        // The call is stored before execute() blocks, so it is already in pendingCalls while it is
        // running and can be cancelled there.
        fragment.pendingCalls[index] = call

        var temp: Response<FeedResponse>? = null
        try {
            temp = call.execute()
        } catch (e: Exception) {
            // A cancelled call only stops the refresh indicator and shows no error; any other
            // exception is logged and reported.
            if (call.isCanceled) {
                withContext(Dispatchers.Main) { stopRefreshCoroutine(fragment) };
                return
            } else {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showRefreshErrorContinuation(
                        fragment,
                        e
                    )
                }
            }
        }
        // After either exception branch temp is still null, so control ends here.
        val bodyResponse: Response<FeedResponse> = temp ?: return

        if (!bodyResponse.needsTokenRefresh(AuthSession)) {
            withContext(Dispatchers.Main) { FeedResponseHandler2(fragment, bodyResponse, append, index).run() }
            return
        }

        // newToken may be null and is passed unchanged, so ConfirmDialogAction handles both a
        // successful and a failed refresh.
        val newToken = repository.refreshTokens()

        withContext(Dispatchers.Main) { ConfirmDialogAction(newToken, fragment, filter, index, append, null).invokeSuspend(Unit) }
    }
}
