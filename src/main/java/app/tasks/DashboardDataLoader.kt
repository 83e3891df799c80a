/*
 * Loads dashboard data by posting a JSON payload with a bearer token, refreshing the token first
 * when it has expired. The work runs in the calling coroutine's context, and only the UI step
 * switches to the main dispatcher. A network exception or a null refresh result ends the function
 * with no UI update.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import helpers.CoroutineHelpers

suspend fun loadDashboardData(
    repository: AuthSession,
    api: ApiService,
    payload: JsonObject,
    activity: DashboardActivity2
) {
    var bearer = repository.awaitAccessToken()
    if (AuthSession.isTokenExpired(bearer)) {
        bearer = repository.refreshTokens()
        if (bearer == null) return
    }
    val call: Call<JsonElement> = api.postDashboardData(RetrofitHolder.bearerHeader(bearer), payload)
    // execute() blocks the current thread until the response arrives, and any exception returns
    // without showing anything.
    val response = try { call.execute() } catch (_: Exception) { return }
    if (!CoroutineHelpers.needsTokenRefresh<JsonElement>(response, AuthSession.Companion)) {
        if (response.isSuccessful) {
            // The UI step runs only for a successful response that the helper does not flag for a
            // token refresh; an unsuccessful response simply returns.
            withContext(Dispatchers.Main, DeviceTokenStore(activity, null) as suspend CoroutineScope.() -> Unit)
        }
        return
    }
    // The server rejected the token: refresh it before updating the UI.
    if (repository.refreshTokens() == null) return
    withContext(Dispatchers.Main, DashboardRefreshTask(activity, null) as suspend CoroutineScope.() -> Unit)
}
