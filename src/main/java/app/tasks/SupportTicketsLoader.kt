/*
 * Fetches one page of support tickets with the current token, where a null page is passed to the
 * API as is. A request exception goes to SupportTicketsErrorTask on the main thread. An
 * unauthorized reply refreshes tokens and retries through SupportTicketsTask2 with the same page.
 * Any other reply goes to supportTicketsResultContinuation.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import helpers.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun supportTicketsLoader(
    api: ApiService,
    tokenProvider: AuthSession,
    page: Int?,
    activity: SupportTicketsActivity
) {
    val authToken = tokenProvider.awaitAccessToken()
    val call = api.getSupportTickets(RetrofitHolder.authHeader(authToken), page)
    val response = try {
        call.execute()
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) { SupportTicketsErrorTask(activity, exception) }
        null
    } ?: return
    if (!CoroutineHelpers.isUnauthorized(response, AuthSession)) {
        withContext(Dispatchers.Main) {
            supportTicketsResultContinuation(activity, response, page)
        }
        return
    }
    val newToken = tokenProvider.refreshTokens()
    withContext(Dispatchers.Main, SupportTicketsTask2(newToken, activity, page, null) as suspend CoroutineScope.() -> Unit)
}
