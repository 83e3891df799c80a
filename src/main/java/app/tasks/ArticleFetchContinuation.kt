/*
 * Fetches an article by token with the current access token, choosing the guest or user endpoint
 * from the user state, and hands the result to main-thread tasks. An unauthorized reply refreshes
 * tokens and reruns through ArticleLinkTask with the same token and callback. A successful reply
 * runs ArticleRefreshTask.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.events.UserState
import app.util.isUnauthorized
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun articleFetchContinuation(userState: UserState, apiService: ApiService, auth: AuthSession, token: String, callback: ArticleViewerActivity) { val call = if (userState == UserState.GUEST) apiService.guestArticle(RetrofitHolder.authHeader(auth.awaitAccessToken()), token) else apiService.userArticle(RetrofitHolder.authHeader(auth.awaitAccessToken()), token)
    val response = try { call.execute() } catch (e: Exception) { null }
    // A thrown request or a reply that is neither unauthorized nor successful ends here without
    // any dialog.
    if (response == null) return
    if (response.isUnauthorized(AuthSession)) {
        val activity = auth.refreshTokens()
        withContext(Dispatchers.Main) {
            (ArticleLinkTask(activity, callback, token, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    } else if (response.isSuccessful) {
        withContext(Dispatchers.Main) {
            (ArticleRefreshTask(callback, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
