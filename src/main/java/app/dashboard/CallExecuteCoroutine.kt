/*
 * Runs the Retrofit call blocking in the invoking coroutine's context, then switches to the main
 * thread for the result: a thrown exception goes to CallErrorJob, and a completed response goes to
 * LoginResponseContinuation along with url.
 */
package app.dashboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

class CallExecuteCoroutine(
    private val call: Call<*>,
    private val fragment: DashboardPagerAdapter,
    private val url: String,
) {
    suspend operator fun invoke() {
        val response = try {
            call.execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                CallErrorJob(
                    fragment,
                    ex,
                ).run()
            }
            // Null marks the failure, so the response branch below is skipped.
            null
        }

        response?.let {
            withContext(Dispatchers.Main) {
                LoginResponseContinuation(
                    fragment,
                    it,
                    url,
                ).run()
            }
        }
    }
}
