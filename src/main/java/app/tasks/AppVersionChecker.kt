/*
 * Checks the app version for the dashboard. It first gets an access token and refreshes it
 * beforehand for registered users whose token has expired, then picks the guest or regular
 * endpoint by user type. A network error ends the check silently. An unauthorized reply refreshes
 * tokens and hands over to DashboardRefreshTask2, and any other reply goes to AppUpdateCheckTask,
 * both on the main thread.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.events.UserState
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import helpers.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun appVersionChecker(
    tokenProvider: AuthSession,
    activity: DashboardActivity2,
    api: ApiService
) {
    val token = tokenProvider.awaitAccessToken()
    val accessToken = if (activity.userType == UserState.REGISTERED && AuthSession.isTokenExpired(token)) {
        // A null refresh result abandons the check before any request is sent.
        tokenProvider.refreshTokens() ?: return
    } else token
    val call = when (activity.userType) {
        UserState.GUEST -> api.getGuestAppVersion(RetrofitHolder.authHeader(accessToken))
        else -> api.getAppVersion(RetrofitHolder.authHeader(accessToken))
    }
    val response = try {
        // Retrofit's execute() blocks until the reply arrives, so this must not run on the main
        // thread.
        call.execute()
    } catch (exception: Exception) {
        null
    } ?: return
    if (!CoroutineHelpers.isUnauthorized(response, AuthSession)) {
        val body = response.body()
        withContext(Dispatchers.Main) { AppUpdateCheckTask(activity, response, body) }
        return
    }
    val newToken = tokenProvider.refreshTokens()
    withContext(Dispatchers.Main, DashboardRefreshTask2(activity, newToken, null) as suspend CoroutineScope.() -> Unit)
}
