package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthHeader
import app.ui.enums.AuthSession
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

suspend fun fetchFeedContinuation(
    service: ApiService,
    authSource: AuthSession,
    feedId: String,
    feedFragment: LikedFeedFragment,
) {
    val token = authSource.awaitAccessToken()
    val call: Call<JsonElement> = service.fetchFeed(AuthHeader.from(token), feedId)
    val response: Response<JsonElement> = try {
        // execute() blocks, so this must run off the main thread. UI calls switch to Main.
        call.execute()
    } catch (error: Exception) {
        withContext(Dispatchers.Main) {
            // A network failure shows the error dialog and returns without retrying.
            feedFragment.exceptionDialogCoroutine(error)
        }
        return
    }
    // Token expiry is read from the response, not from the exception path.
    if (!AuthSession.isTokenExpired(response)) {
        withContext(Dispatchers.Main) {
            feedFragment.viewPagerUpdateCoroutine(response, feedId)
        }
    } else {
        // Expired token: refresh it and retry with the new one
        val refreshResult = authSource.refreshTokens()
        withContext(Dispatchers.Main) {
            feedFragment.retryCoroutine(refreshResult, feedId)
        }
    }
}
