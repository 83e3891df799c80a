/*
 * Sends the approval payload for the request's feed with the current access token, then hands the
 * result to one of three continuations run on Dispatchers.Main. A thrown exception goes to the
 * error step; a response flagged by CoroutineHelpers.requiresRefresh leads to refreshTokens and
 * the sign-in step; any other response goes to the response check.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import api.AuthHeaders
import helpers.CoroutineHelpers
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApprovalSubmitter(private val apiService: ApiService, private val repository: AuthSession, private val request: ApprovalFragment, private val payload: JsonObject) {
    suspend operator fun invoke() {
        val token = repository.awaitAccessToken()
        // feedId must be non-null here, or the !! throws before any request is made.
        val call = apiService.submitApproval(AuthHeaders.format(token), request.feedId!!, payload)
        val response = try { 
            call.execute() 
        } catch (e: Exception) { 
            withContext(Dispatchers.Main) { ErrorDialogCoroutine2(request, e, null).invokeSuspend(Unit) }
            return 
        }
        if (CoroutineHelpers.requiresRefresh(response, AuthSession)) { 
            val token = repository.refreshTokens()
            withContext(Dispatchers.Main) { SignInContinuation(token, request, null).invokeSuspend(Unit) }
            return 
        }
        withContext(Dispatchers.Main) { ResponseCheckSuspendLambda(response, request, null).invokeSuspend(Unit) }
    }
}
