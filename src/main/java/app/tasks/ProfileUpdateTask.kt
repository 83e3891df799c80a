/*
 * Sends an edited profile as JSON and routes the result to main-thread handlers. The token is used
 * as awaited, without an expiry check. Exceptions go to ProfileEditErrorHandler. Unauthorized
 * responses trigger a refresh and go to ProfileEditSaveTask2. Other responses are processed by
 * ProfileEditSaveTask.
 */
package app.tasks

import app.ui.enums.ApiService
import api.AuthHeaders
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileUpdateTask(
    apiService: ApiService,
    lazyAuth: AuthSession,
    JSONObject: JsonObject,
    activity: ProfileEditActivity,
)
{
    val tokenOrError = lazyAuth.awaitAccessToken()
    val getProfileCall = apiService.updateProfile(AuthHeaders.bearer(tokenOrError), JSONObject)
    val getProfileResponse = try {
        getProfileCall.execute()
    } catch (e: Exception) {
        withContext(Dispatchers.Main, ProfileEditErrorHandler(activity, e, null) as suspend CoroutineScope.() -> Unit)
        return
    }

    if (!CoroutineHelpers.isUnauthorized(getProfileResponse, AuthSession)) {
        // ProfileEditSaveTask is built and run directly inside the main context instead of being
        // passed to withContext as a block.
        withContext(Dispatchers.Main) { ProfileEditSaveTask(activity, getProfileResponse).run() }
    } else {
        // The refresh runs here on the background coroutine, before switching to the main thread.
        val token2OrError = lazyAuth.refreshTokens()
        withContext(Dispatchers.Main, ProfileEditSaveTask2(token2OrError, activity, null) as suspend CoroutineScope.() -> Unit)
    }

}
