/*
 * Fetches the current feed's article with a freshly awaited, encoded access token, using the guest
 * endpoint for GUEST and the regular one for any other user state. The call blocks, and a thrown
 * exception ends the task with nothing reported. Only an unauthorized response leads further:
 * tokens are refreshed, and the resulting status code goes to ArticleViewerCloseTask on the main
 * thread. The response body is never read here.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.events.UserState
import app.util.isUnauthorized
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun ArticleFetchTask2(
    userState: UserState,
    apiService: ApiService,
    authSession: AuthSession,
    activity: ArticleViewerActivity
): Unit {
    val call = when (userState) {
        UserState.GUEST -> apiService.fetchGuestArticle(
            RetrofitHolder.encode(authSession.awaitAccessToken()),
            activity.feed.id
        )
        else -> apiService.fetchArticle(
            RetrofitHolder.encode(authSession.awaitAccessToken()),
            activity.feed.id
        )
    }
    
    var responseObj: Response<JsonElement>? = null
    try {
        responseObj = call.execute()
    } catch (e: Exception) {
        // ignored; without a response the task ends here
    }

    // If unauthorized, refresh the tokens and pass the result to the activity on the main thread
    if (responseObj != null && isUnauthorized(responseObj, AuthSession.Companion)) {
        // The refresh runs on the caller's dispatcher, before the switch to Main.
        val statusCode = authSession.refreshTokens()
        withContext(Dispatchers.Main) {
            (ArticleViewerCloseTask(statusCode, activity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
