package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.util.isUnauthorized
import app.ui.enums.RetrofitHolder
import app.events.UserState
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the dashboard data; on a 401 with a refreshed token, handles the notification again on the main thread. */
internal class DashboardDataTask(
    private val mode: UserState,
    private val apiService: ApiService,
    private val sessionHandler: AuthSession,
    private val userId: String,
    private val activity: DashboardActivity2
) {
    /**
     * A thrown call, any response other than a 401, or a null refreshed token returns with no UI
     * change.
     */
    suspend fun run() {
        val accessToken = sessionHandler.awaitAccessToken()
        val call = when (mode) {
            UserState.GUEST -> apiService.getGuestDashboard(RetrofitHolder.getClient(accessToken), userId)
            else -> apiService.getDashboard(RetrofitHolder.getClient(accessToken), userId)
        }
        val response = try {
            call.execute()
        } catch (e: Exception) {
            null
        } ?: return
        if (!response.isUnauthorized(AuthSession)) return
        // Navigation needs a non-null refreshed token.
        sessionHandler.refreshTokens() ?: return
        withContext(Dispatchers.Main, DashboardNavigateTask(activity, userId, null) as suspend CoroutineScope.() -> Unit)
    }
}
