/*
 * Executes a Retrofit call synchronously and, on the main dispatcher, sends a thrown exception to
 * LogoutErrorContinuation or the response to DeviceTokenCoroutine, along with the caller's
 * callback.
 */
package app.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

internal class ExecuteCallWithResultCoroutine(
    private val call: Call<*>,
    private val fragment: LoginBottomSheet,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val response = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                LogoutErrorContinuation(fragment, e, null).invokeSuspend(Unit)
            }
            null
        }
        if (response != null) {
            withContext(Dispatchers.Main) {
                // The callback is not run here. It is passed on with the response, so only the
                // response branch ever receives it.
                DeviceTokenCoroutine(response, fragment, callback, null).invokeSuspend(Unit)
            }
        }
    }
}
