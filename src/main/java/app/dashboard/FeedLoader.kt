/*
 * Loads one page of liked feed items for LikedFeedFragment and applies the result on the main
 * thread. load waits for an access token and runs the call blocking. It then takes one of three
 * paths: a thrown exception is reported as an error; an authorized response updates the list or is
 * mapped to an error message; an unauthorized one refreshes tokens and retries through
 * SubmitCoroutine. Nothing touches the UI once the caller's scope is no longer active.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.ochapowace.R
import helpers.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

class FeedLoader(
    private val api: ApiService,
    private val session: AuthSession,
    private val feedId: String?,
    private val listener: LikedFeedFragment,
    private val showErrors: Boolean
) {
    suspend fun load(scope: CoroutineScope) {
        val authToken = session.awaitAccessToken()
        val feedBody = api.fetchFeed(RetrofitHolder.authHeader(authToken), feedId)
        val feedValue: Response<FeedResponse>? = try {
            // execute() blocks, so load must run off the main thread; an exception is shown on
            // Main and becomes null, which ends the load below.
            feedBody.execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                showLoadErrorContinuation(listener, ex)
            }
            null
        }

        // Also stops if the caller's scope was cancelled during the request.
        if (feedValue == null || !scope.isActive) {
            return
        } else if (!CoroutineHelpers.isUnauthorized(feedValue, AuthSession)) {
            withContext(Dispatchers.Main) {
                var error: Exception? = null

                val responseBody = feedValue.body()
                val responseCode = feedValue.code()
                if (responseCode in 200 until 300 && responseBody != null) {
                    // A null cursor is a first page, which replaces the list; a later page appends.
                    if (feedId == null) LikedFeedFragment.replaceLikes(listener, responseBody) else LikedFeedFragment.appendLikes(listener, responseBody)
                    // Only this success branch clears the refresh spinner and the initial-loading
                    // flag inside load.
                    listener.swipeRefresh.isRefreshing = false
                    listener.recyclerAdapter.isInitialLoading = false
                    return@withContext
                }

                var errorMessage: String? = null
                try {
                    // Reads an "error" field from a JSON error body; a missing body, invalid JSON
                    // or absent key all leave errorMessage null.
                    val errorBody = feedValue.errorBody()!!.string()
                    errorMessage = JSONObject(errorBody).getString("error")
                } catch (ex: Exception) {
                    errorMessage = null
                }

                // 5xx and 404 use fixed resource messages and ignore the server text. Other codes
                // use the server text if it is not blank, or else a bare Exception. For example, a
                // 400 with {"error":"x"} yields Exception("x") and a 403 with no body yields
                // Exception().
                if (responseCode in 500 until 600) {
                    error = Exception(listener.getString(R.string.exception_500))
                } else if (responseCode == 404) {
                    error = Exception(listener.getString(R.string.exception_404))
                } else if (errorMessage?.isNotBlank() == true) {
                    error = Exception(errorMessage)
                }

                showLoadErrorContinuation(listener, error ?: Exception())
            }
            return
        }

        // Reached only for unauthorized responses: tokens are refreshed and the retry goes to
        // SubmitCoroutine on Main with the same feedId and showErrors.
        val authTokenValue = session.refreshTokens()
        withContext(Dispatchers.Main) {
            SubmitCoroutine(authTokenValue, listener, feedId, showErrors, null).invokeSuspend(Unit)
        }
    }
}
