/*
 * Runs a blocking ClientInfo call, then moves to the main thread for the follow-up.
 * CallbackInvokeTask runs when execute throws, and ClientInfoSaveTask runs otherwise, with the
 * response and its body.
 */
package app.tasks

import ca.pridedor.android.library.models.ClientInfo
import ca.pridedor.android.library.viewControllers.MainLibActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

suspend fun ClientInfoFetchTask(
    call: Call<ClientInfo>,
    onSuccess: () -> Unit,
    activity: MainLibActivity
): Unit {
    var response: Response<ClientInfo>? = null
    try {
        response = call.execute()
    } catch (e: Exception) {
        // The request failed; hand the callback over on the main thread
        withContext(Dispatchers.Main) {
            (CallbackInvokeTask(onSuccess, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
    // Null only after an exception, so a non-2xx response still reaches the save task, with a null
    // body.
    if (response != null) {
        val info = response.body()
        withContext(Dispatchers.Main) {
            (ClientInfoSaveTask(response, info, onSuccess, activity, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
