package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.events.UserState
import app.util.isUnauthorized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchFeedCoroutine(
    apiService: ApiService,
    authSession: AuthSession,
    uri: String,
    fragment: DashboardFragment
) {
    val accessToken = authSession.awaitAccessToken()
    val call = apiService.getFeed(RetrofitHolder.authorizationHeader(accessToken), uri)
    val response = try {
        // Blocking call, so the caller must already be off the main thread.
        call.execute()
    } catch (ex: Exception) {
        withContext(Dispatchers.Main) {
            ErrorStateCoroutine(fragment, ex, null).invokeSuspend(Unit)
        }
        // Only the error state is shown after a failure; the response is never examined.
        return
    }

    // When this reports true, fresh tokens go to the fragment instead of the response.
    if (!AuthSession.refreshIfUnauthorized(response)) {
        withContext(Dispatchers.Main) {
            markLiked(response, fragment, uri)
        }
    } else {
        val tokens = authSession.refreshTokens()
        withContext(Dispatchers.Main) {
            ResetPasswordAction(tokens, fragment, uri, null).invokeSuspend(Unit)
        }
    }
}

/**
 * Loads one event for EventDetailsBottomSheet, through getArticle for registered users and
 * getGuestArticle for the others, and hands every outcome to a step run on Main.
 */
class FeedFetchCoroutine(
    private val userType: UserState,
    private val api: ApiService,
    private val session: AuthSession,
    private val feedId: String,
    private val sheet: EventDetailsBottomSheet,
) {
    suspend fun fetch() {
        val auth = RetrofitHolder.authHeader(session.awaitAccessToken())
        val call = if (userType == UserState.REGISTERED) api.getArticle(auth, feedId) else api.getGuestArticle(auth, feedId)
        val response = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { ErrorDialogCoroutine(e, sheet, null).invokeSuspend(Unit) }
            return
        }
        if (response.isUnauthorized(AuthSession)) {
            // A null token makes the retry step show the session-expired dialog.
            val token = session.refreshTokens()
            withContext(Dispatchers.Main) { ErrorRetryCoroutine(token, sheet, feedId, null).invokeSuspend(Unit) }
            return
        }
        withContext(Dispatchers.Main) { FeedResponseHandler(response, sheet, null).invokeSuspend(Unit) }
    }
}
