/*
 * Sends a prepared support-request body with the current access token and routes the result to the
 * main thread. A thrown call shows ContactSupportErrorCoroutine, a response that is not
 * unauthorized goes to contactSupportResultContinuation, and an unauthorized one refreshes the
 * tokens and restarts through ContactSupportSendTask.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.util.isUnauthorized
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.ContactSupportActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Submits the contact-support request and reports the result on the main thread. */
internal class ContactSupportSubmitTask(
    private val apiService: ApiService,
    private val sessionHandler: AuthSession,
    private val body: JsonObject,
    private val activity: ContactSupportActivity,
    private val subject: String,
    private val message: String
) {
    suspend fun run() {
        val accessToken = sessionHandler.awaitAccessToken()
        val call = apiService.submitSupportRequest(RetrofitHolder.getClient(accessToken), body)
        val responseHolder = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main, ContactSupportErrorCoroutine(activity, e, null) as suspend CoroutineScope.() -> Unit)
            // Yielding null after the error task lets the trailing ?: return end run(), so no
            // response handling follows an exception.
            null
        } ?: return
        if (!responseHolder.isUnauthorized(AuthSession)) {
            withContext(Dispatchers.Main) { contactSupportResultContinuation(activity, responseHolder) }
            return
        }
        // The retry task gets subject and message rather than body, which is why the constructor
        // keeps them beside the prepared request.
        val newToken = sessionHandler.refreshTokens()
        withContext(Dispatchers.Main, ContactSupportSendTask(newToken, activity, subject, message, null) as suspend CoroutineScope.() -> Unit)
    }
}
