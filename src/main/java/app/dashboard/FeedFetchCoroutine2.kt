/*
 * Runs a blocking Retrofit call in the caller's coroutine and then switches to the main thread. A
 * thrown exception goes to ShowExceptionDialogAction and ends with null; any returned response,
 * including a non-2xx one, is passed to GuestLoginHandler.
 */
package app.dashboard

import android.content.Context
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

// FeedFetchCoroutine2: encapsulates blocking execute() work inside proper coroutine
class FeedFetchCoroutine2(
    private val call: Call<JsonObject>,
    private val fragment: ErrorFragment,
    private val context: Context,
) {
    suspend fun fetch() {
        val response =
            try {
                call.execute()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ShowExceptionDialogAction(fragment, e, null).invokeSuspend(Unit)
                }
                null
            }
        if (response != null) {
            withContext(Dispatchers.Main) {
                GuestLoginHandler(fragment, response, context).invoke(this)
            }
        }
    }
}
