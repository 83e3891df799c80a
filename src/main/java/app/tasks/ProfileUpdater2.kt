/*
 * Sends a profile update with the current bearer token and shows the result on the main
 * dispatcher. The token's expiry is not checked before the request, so only a rejection flagged by
 * the helper leads to a refresh and a hand-off to ProfileEditTask2.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import helpers.CoroutineHelpers

suspend fun updateProfileWithRetry(
    api: ApiService,
    repository: AuthSession,
    payload: JsonObject,
    activity: ProfileEditActivity
) {
    val bearer = repository.awaitAccessToken()
    val call: Call<JsonElement> = api.updateProfile(RetrofitHolder.bearerHeader(bearer), payload)
    // A network exception is shown through ProfileEditErrorDialog rather than dropped.
    val response = try { call.execute() } catch (e: Exception) {
        withContext(Dispatchers.Main, ProfileEditErrorDialog(activity, e, null) as suspend CoroutineScope.() -> Unit)
        return
    }
    if (!CoroutineHelpers.needsTokenRefresh<JsonElement>(response, AuthSession.Companion)) {
        withContext(Dispatchers.Main) { PasswordChangeResultAction(activity, response)() }
        return
    }
    // The server rejected the token: refresh it and hand the new one to the UI.
    val newToken = AuthSession.getInstance().refreshTokens()
    withContext(Dispatchers.Main, ProfileEditTask2(newToken, activity, null) as suspend CoroutineScope.() -> Unit)
}
