package app.tasks

import ca.pridedor.android.library.viewControllers.MainLibActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

internal suspend fun mainLibCallContinuation(request: Call<*>, activity: MainLibActivity) {
    // A thrown execute opens the dashboard with an error on the main thread and yields null, so no
    // response handler runs.
    val refresh = try { request.execute() } catch (e: Exception) {
        withContext(
            Dispatchers.Main,
        ) {
            (MainLibRefreshTask(activity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        null
    }
    if (refresh != null) {
        withContext(Dispatchers.Main) {
            (LoginResponseHandler(refresh, activity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
