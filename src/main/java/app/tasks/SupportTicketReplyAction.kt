/*
 * Posts a reply to the current support ticket and sends the result back to the ticket detail
 * screen on the main dispatcher. It waits for an access token and runs the call synchronously. The
 * result then takes one of three paths: an exception goes to the error coroutine, and an
 * authorized response goes to the response task. An unauthorized response triggers a token
 * refresh, followed by the attach task with the same title and attachments.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SupportTicketReplyAction(
    private val apiService: ApiService,
    private val authRepository: AuthSession,
    private val activity: SupportTicketDetailActivity,
    private val requestBody: JsonObject,
    private val title: String,
    private val attachments: ArrayList<*>,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke() {
        val token = authRepository.awaitAccessToken()

        val call = apiService.postTicketReply(
            RetrofitHolder.authHeader(token),
            activity.mTicket.id,
            requestBody
        )
        val response = try {
            // execute() blocks the calling thread, so invoke belongs on a background dispatcher.
            // Only the UI follow-ups switch to Dispatchers.Main.
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (SupportTicketDetailErrorCoroutine(
                    activity,
                    e, null
                ) as suspend CoroutineScope.() -> Unit)(this)
            }
            // Only the catch branch produces null, so the elvis return ends invoke once the error
            // has been shown.
            null
        } ?: return

        if(!response.isUnauthorized(AuthSession)){
            withContext(Dispatchers.Main) {
                SupportTicketDetailResponseTask(
                    activity,
                    response,
                    onDone
                )
            }
            return
        }

        // This line is reached only when the response was unauthorized. The refreshed token is
        // handed straight to the attach task.
        val refreshToken = authRepository.refreshTokens()
        withContext(Dispatchers.Main) {
            (SupportTicketAttachTask(
                refreshToken,
                activity,
                title,
                attachments,
                onDone, null
            ) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
