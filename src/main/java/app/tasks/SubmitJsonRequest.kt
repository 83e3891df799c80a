/*
 * Posts a JSON payload with the session's current access token, without checking its expiry or
 * reading the response.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import com.google.gson.JsonObject

// Fire-and-forget request: any failure is ignored.
suspend fun submitJsonRequest(api: ApiService, sessionSource: AuthSession, payload: JsonObject) {
    val bearer = sessionSource.awaitAccessToken()
    val call = api.postJson(RetrofitHolder.bearerHeader(bearer), payload)
    try {
        // The returned response is discarded.
        call.execute()
    } catch (_: Exception) { }
}
