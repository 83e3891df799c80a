/*
 * Sends a profile update with the current access token, then picks a follow-up from the response.
 * A failed call or any response not flagged unauthorized clears the session on the main thread and
 * registers a guest; an unauthorized one refreshes tokens and passes the result to
 * ResetSessionContinuation on the main thread.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Response
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import utils.clearSession
import kotlinx.coroutines.withContext

internal suspend fun submitJson(apiService: ApiService, authHelper: AuthSession, jsonPostBody: JsonObject, self: ProfileFragment, activity: FragmentActivity) {
	val call = apiService.updateProfile(RetrofitHolder.bearer(authHelper.awaitAccessToken()), jsonPostBody)
	var tokenResponse: Response<JsonElement>? = null
	try {
		tokenResponse = call.execute()
	} catch (ignore: Exception) { /* Do nothing */ }
	if (tokenResponse == null || !AuthSession.isUnauthorized(tokenResponse)) {
		withContext(Dispatchers.Main) { activity.clearSession() }
		self.registerGuest(activity, authHelper, apiService)
		return
	}
	val token = authHelper.refreshTokens()
	withContext(Dispatchers.Main) {
		(ResetSessionContinuation(token, self, activity, null) as suspend CoroutineScope.() -> Unit)(this)
	}
}
