/*
 * Requests the config entry for key with the current access token, blocking the calling coroutine.
 * A thrown request, or a response for which needsTokenRefresh is false, ends the call with no
 * further action. Otherwise it refreshes tokens and, if that yields a token, runs
 * ReloadSessionAction for callback and key on the main thread.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.needsTokenRefresh
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class ConfigFetcher(
    private val apiService: ApiService,
    private val repository: AuthSession,
    private val key: String,
    private val callback: CalendarFragment
) {
    suspend fun fetch() {
        val accessToken = repository.awaitAccessToken()
        val call = apiService.getConfig(
            RetrofitHolder.authHeader(accessToken),
            key
        )
        var temp: Response<JsonElement>? = null
        try {
            temp = call.execute()
        } catch (e: Exception) {
            return
        }
        val response = temp ?: return

        if (!response.needsTokenRefresh(AuthSession))
            return

        val newAccessToken = repository.refreshTokens()
        // The refreshed token is only checked for null here; ReloadSessionAction is given null as
        // its third argument, not this token.
        newAccessToken ?: return

        withContext(Dispatchers.Main) {
            ReloadSessionAction(callback, key, null).invokeSuspend(Unit)
        }
    }
}
