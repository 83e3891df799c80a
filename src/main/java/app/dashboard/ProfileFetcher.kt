package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.TokenFormatter
import app.util.CoroutineHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the profile and hands exactly one outcome to the main thread: the error, the refreshed
 * token, or the response.
 */
class ProfileFetcher(private val apiService: ApiService, private val repository: AuthSession, private val fragment: SyncFragment, private val callback: () -> Unit) {
    suspend operator fun invoke() {
        val token = repository.awaitAccessToken()
        val call = apiService.getProfile(TokenFormatter.format(token))
        val response = try { 
            call.execute() 
        } catch (e: Exception) { 
            // Any exception from the call is shown through ErrorDialogCoroutine3, and nothing
            // further runs.
            withContext(Dispatchers.Main) { ErrorDialogCoroutine3(fragment, e).invoke() }
            return 
        }
        if (CoroutineHelpers.requiresRefresh(response, AuthSession.refreshCondition)) { 
            val token = repository.refreshTokens()
            // Unlike the approval path, the refresh handler also receives the original response
            // and the callback.
            withContext(Dispatchers.Main) { LoginResponseHandler(token, fragment, callback, response).invoke() }
            return 
        }
        withContext(Dispatchers.Main) { ProfileCoroutine(response, fragment, callback).invoke() }
    }
}
