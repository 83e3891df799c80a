/*
 * Executes the JsonObject call and reports on the main thread: an exception goes to
 * ExceptionDialogCoroutine, and any completed response goes to ParseResponseContinuation with its
 * body.
 */
package app.dashboard

import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

class CallExecuteCoroutine2(
    private val call: Call<JsonObject>,
    private val fragment: DashboardPagerAdapter,
) {
    suspend operator fun invoke() {
        val response = try {
            call.execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                ExceptionDialogCoroutine(fragment, ex).run()
            }
            null
        }

        response?.let {
            // The body is read before switching to Main; Retrofit gives null here for a
            // non-success response.
            val body = it.body()
            withContext(Dispatchers.Main) {
                ParseResponseContinuation(
                    it,
                    body,
                    fragment,
                ).run()
            }
        }
    }
}
