/*
 * Loads support tickets for a status id, which may be null, and routes the reply to the main
 * thread. A thrown request shows a support error. An unauthorized reply refreshes tokens and
 * reruns SupportTicketsTask with the same view type and callback. Any other reply goes to
 * SupportTicketsLoader2 with the callback.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun supportTicketsFetchContinuation(apiService: ApiService, auth: AuthSession, statusId: Int?, ticketsActivity: SupportTicketsActivity, viewType: Int, callback: (JsonObject) -> Any?) { val call = apiService.supportTickets(RetrofitHolder.authHeader(auth.awaitAccessToken()), statusId)
    val ticketResponse = try { call.execute() } catch (e: Exception) {
        withContext(
            Dispatchers.Main,
        ) {
            showSupportError(ticketsActivity, e)
        }
        null
    }
    // Returning on null keeps a response handler from running after the error has been shown.
    if (ticketResponse == null) return
    if (ticketResponse.isUnauthorized(AuthSession)) {
        val activity = auth.refreshTokens()
        withContext(Dispatchers.Main) {
            (SupportTicketsTask(activity, ticketsActivity, viewType, callback, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    } else withContext(Dispatchers.Main, SupportTicketsLoader2(ticketResponse, callback, ticketsActivity, null) as suspend CoroutineScope.() -> Unit)
}
