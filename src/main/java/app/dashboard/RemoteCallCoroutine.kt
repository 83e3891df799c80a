/*
 * Sends deviceToken to the register-device endpoint using a bearer access token, blocking the
 * calling dispatcher while execute runs. Any failure or authorized response ends the work there.
 * Only a response that CoroutineHelpers.isUnauthorized flags leads to a token refresh, and
 * ClearCoroutine runs on Main if that refresh returns non-null.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import helpers.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun remoteCallCoroutine(
    api: ApiService,
    authManager: AuthSession,
    deviceToken: String,
    context: CalendarFragment,
) {
    // Get an access token
    val token = authManager.awaitAccessToken()
    // Call register-device endpoint; a failed call ends the work
    val response = try {
        api.registerDeviceToken(
            auth = RetrofitHolder.bearer(token), body = deviceToken
        ).execute()
    } catch (e: Exception) {
        null
    }

    if (response == null || !CoroutineHelpers.isUnauthorized(response, AuthSession)) {
        return
    }

    authManager.refreshTokens() ?: return

    withContext(Dispatchers.Main) {
        (ClearCoroutine(context, deviceToken, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
