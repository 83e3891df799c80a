/*
 * Posts a comment on the activity's current ticket, using an auth header built from the awaited
 * access token. The blocking call runs in the caller's context. A failure goes to
 * TicketDetailFailTask and a valid response to supportTicketDetailLoader, both on the main
 * dispatcher, while an expired token is refreshed and the refreshed result passed to
 * SupportTicketDetailTask.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import com.google.gson.JsonObject
import helpers.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class TicketReplySender(
    private val api: ApiService,
    private val tokenStore: AuthSession,
    private val activity: SupportTicketDetailActivity,
    private val callback: () -> Unit,
) {

    suspend fun send() {
        val accessToken = tokenStore.awaitAccessToken()
        val token = RetrofitHolder.authHeader(accessToken)
        val ticket = activity.mTicket
        val call = api.postTicketComment(token, ticket.id)
        val result: Response<JsonObject>? = try {
            // Call.execute blocks the calling thread, so send has to run off the main thread.
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (TicketDetailFailTask(activity, e, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            // A null result after a failure makes the check below return with nothing more to do.
            null
        }
        if (result == null) {
            return
        }
        if (!CoroutineHelpers.isTokenExpired(result, AuthSession)) {
            withContext(Dispatchers.Main) {
                supportTicketDetailLoader(activity, result, callback)
            }
            return
        }

        // The token has expired: refresh it and hand the new one on
        val refreshedResult = tokenStore.refreshTokens()
        withContext(Dispatchers.Main) {
            (SupportTicketDetailTask(refreshedResult, activity, callback, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
