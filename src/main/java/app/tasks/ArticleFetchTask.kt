/*
 * Fetches one article by id and routes the outcome to a task on the main thread. run() waits for
 * an access token, picks the guest or signed-in endpoint from the user mode, and runs the call
 * synchronously. A thrown call goes to ArticleViewerErrorTask, a response that is not unauthorized
 * goes to FeedItemRequestTask, and an unauthorized one refreshes the tokens and starts
 * ArticleViewerTask with the new token.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.util.isUnauthorized
import app.ui.enums.RetrofitHolder
import app.events.UserState
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ArticleFetchTask(
    private val mode: UserState,
    private val apiService: ApiService,
    private val sessionHandler: AuthSession,
    private val articleId: String,
    private val activity: ArticleViewerActivity,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        val accessToken = sessionHandler.awaitAccessToken()
        // Only GUEST uses the guest endpoint; every other UserState calls getArticle.
        val call = when (mode) {
            UserState.GUEST -> apiService.getGuestArticle(RetrofitHolder.getClient(accessToken), articleId)
            else -> apiService.getArticle(RetrofitHolder.getClient(accessToken), articleId)
        }
        val responseHolder = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main, ArticleViewerErrorTask(activity, e, null) as suspend CoroutineScope.() -> Unit)
            null
        }

        responseHolder ?: return
        if (!responseHolder.isUnauthorized(AuthSession)) {
            withContext(Dispatchers.Main, FeedItemRequestTask(activity, responseHolder, onComplete, articleId, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        val newToken = sessionHandler.refreshTokens()
        withContext(Dispatchers.Main, ArticleViewerTask(newToken, activity, articleId, onComplete, null) as suspend CoroutineScope.() -> Unit)
    }
}
