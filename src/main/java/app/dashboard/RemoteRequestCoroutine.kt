/*
 * Sends the form body to the API, blocking the calling thread, and hands the outcome to steps run
 * on the main thread. Guests go through requestAsGuest and others through request; both build
 * headers from a freshly awaited access token. A call that throws goes to
 * ShowErrorMessageCoroutine, and a response not judged unauthorized goes to FormSubmitCoroutine.
 * An unauthorized response triggers refreshTokens, and the result is passed to ResetCoroutine.
 */
package app.dashboard

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import app.ui.enums.ApiService
import api.AuthHeaders
import app.ui.enums.AuthSession
import app.events.UserState
import app.util.isUnauthorized

class RemoteRequestCoroutine(val session: FormViewerFragment, val apiService: ApiService, val authenticator: AuthSession, val body: JsonObject){
    
    suspend operator fun invoke() {
        val call: Call<JsonElement> = if (session.userType == UserState.GUEST) {
            val tokens = authenticator.awaitAccessToken()
            apiService.requestAsGuest(AuthHeaders.build(tokens), body)
        } else{
            val tokens = authenticator.awaitAccessToken()
            apiService.request(AuthHeaders.build(tokens), body)
        }

        val response: Response<JsonElement> = try {
            // execute blocks, so this must run off the main thread. Only exceptions from the call
            // itself are caught here, not those from the token lookup above.
            call.execute()
        } catch (e: Exception) {
            // Report the failed call on the main thread
            withContext(Dispatchers.Main) {
                (ShowErrorMessageCoroutine(session, e, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            return
        }
        
        if (!isUnauthorized(response, AuthSession)) {
            withContext(Dispatchers.Main) {
                (FormSubmitCoroutine(session, response, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            return
        }

        val result = authenticator.refreshTokens()
        withContext(Dispatchers.Main) {
            (ResetCoroutine(result, session, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
