/*
 * Loads the user's profile with the current access token and routes the result to one of three
 * continuations run on Dispatchers.Main: an error step on a thrown exception, a login handler
 * after refreshTokens when requiresRefresh flags the response, or the profile step otherwise.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import api.AuthHeaders
import helpers.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileFetcher(private val apiService: ApiService, private val repository: AuthSession, private val fragment: LoginBottomSheet, private val callback: () -> Unit) {
    suspend operator fun invoke() {
        val token = repository.awaitAccessToken()
        val call = apiService.getProfile(AuthHeaders.format(token))
        val response = try { 
            call.execute() 
        } catch (e: Exception) { 
            withContext(Dispatchers.Main, ErrorDialogCoroutine3(fragment, e, null) as suspend CoroutineScope.() -> Unit)
            return 
        }
        if (CoroutineHelpers.requiresRefresh(response, AuthSession)) { 
            val token = repository.refreshTokens()
            // The fresh token, the callback and the original response are all handed to this step.
            withContext(Dispatchers.Main, LoginResponseHandler(token, fragment, callback, response, null) as suspend CoroutineScope.() -> Unit)
            return 
        }
        withContext(Dispatchers.Main, ProfileCoroutine(response, fragment, callback, null) as suspend CoroutineScope.() -> Unit)
    }
}
