/*
 * Runs a Retrofit call synchronously in the calling coroutine, then switches to the main
 * dispatcher: a thrown exception goes to ShowErrorSuspendLambda, and any response goes to
 * PasswordResetResponseHandler.
 */
package app.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

internal class ExecuteCallCoroutine(
    private val call: Call<*>,
    private val fragment: LoginBottomSheet,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val response = try {
            call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ShowErrorSuspendLambda(fragment, e, null).invokeSuspend(Unit)
            }
            null
        }
        // Only a non-null response reaches here, and HTTP error statuses are not filtered, so the
        // handler receives them too.
        if (response != null) {
            withContext(Dispatchers.Main) {
                PasswordResetResponseHandler(fragment, response, null).invokeSuspend(Unit)
            }
        }
    }
}
