/*
 * Loads the profile with the current access token and routes the reply to main-thread tasks. A
 * thrown request shows an error dialog with the exception. An unauthorized reply refreshes tokens
 * and reruns through ProfileEditTask. Any other reply, successful or not, goes to
 * AccountDeleteHandler with the response.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun profileEditFetchContinuation(apiService: ApiService, auth: AuthSession, profileActivity: ProfileEditActivity) { val call = apiService.profile(RetrofitHolder.authHeader(auth.awaitAccessToken()))
    val response = try { call.execute() } catch (e: Exception) {
        withContext(
            Dispatchers.Main,
        ) {
            (ErrorDialogTask(profileActivity, e, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        // Null marks the failure as already reported, so the function returns below.
        null
    }
    if (response == null) return
    if (response.isUnauthorized(AuthSession)) {
        val activity = auth.refreshTokens()
        withContext(Dispatchers.Main) {
            (ProfileEditTask(activity, profileActivity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    } else withContext(Dispatchers.Main, AccountDeleteHandler(profileActivity, null, response) as suspend CoroutineScope.() -> Unit)
}
