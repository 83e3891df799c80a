/*
 * Posts a reply to the ticket held by the activity and dispatches the outcome on the main thread.
 * Exceptions show TicketDetailErrorTask. An unauthorized response refreshes the token and hands
 * over to SupportTicketSendTask with the reply text. Any other response goes to
 * SupportTicketSubmitTask with onDone.
 */
package app.tasks

import app.ui.enums.ApiService
import api.AuthHeaders
import app.ui.enums.AuthSession
import helpers.CoroutineHelpers
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SupportTicketReplyTask(
    apiService: ApiService,
    lazyAuth: AuthSession,
    activity: SupportTicketDetailActivity,
    jsonObject: JsonObject,
    reply: String,
    onDone: () -> Unit,
)
{
    val tokenOrError = lazyAuth.awaitAccessToken()
    // The ticket id comes from activity.mTicket, which must be set before this task runs.
    val supportTicketReplyCall = apiService.replyToTicket(AuthHeaders.bearer(tokenOrError), activity.mTicket.id, jsonObject)
    val supportTicketReplyResponse = try {
        supportTicketReplyCall.execute()
    } catch (e: Exception) {
        withContext(Dispatchers.Main, TicketDetailErrorTask(activity, e, null) as suspend CoroutineScope.() -> Unit)
        return
    }

    if (!CoroutineHelpers.isUnauthorized(supportTicketReplyResponse, AuthSession)) {
        withContext(Dispatchers.Main) { SupportTicketSubmitTask(activity, supportTicketReplyResponse, onDone).run() }
    } else {
        val token2OrError = lazyAuth.refreshTokens()
        // The raw reply text and onDone go along with the refreshed token, so the follow-up
        // handler has what it needs for the reply.
        withContext(Dispatchers.Main, SupportTicketSendTask(token2OrError, activity, reply, onDone, null) as suspend CoroutineScope.() -> Unit)
    }

}
