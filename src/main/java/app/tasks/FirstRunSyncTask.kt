/*
 * Runs an already built Retrofit call synchronously in the calling coroutine, then moves to the
 * main thread with the outcome: FirstRunCoroutine after a thrown call, or FirstRunLoginTask with
 * the response otherwise.
 */
package app.tasks

import ca.pridedor.android.library.viewControllers.FirstRunActivity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/** Executes the first-run call and hands the result to the main thread. */
internal class FirstRunSyncTask(
    private val call: Call<*>,
    private val activity: FirstRunActivity2
) {
    suspend fun run() {
        val responseHolder = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main, FirstRunCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
            null
        }
        // A failure that was reported above ends here.
        responseHolder ?: return
        withContext(Dispatchers.Main, FirstRunLoginTask(responseHolder, activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
