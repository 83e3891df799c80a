// IO step of DashboardFragment.sendDeviceInfo: posts the guest's device info and records when it was sent.
package app.dashboard

import android.content.Context
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentManager
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendDeviceInfoTask(
    private val session: AuthSession,
    private val api: ApiService,
    private val deviceInfo: JsonObject,
    private val context: Context,
    private val fragmentManager: FragmentManager?,
    private val fragment: DashboardFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * execute() blocks the calling thread, so the fragment and dialog work below is moved to
     * Dispatchers.Main.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val token = session.awaitAccessToken()
        val response = try {
            api.sendDeviceInfo(RetrofitHolder.authHeader(token), deviceInfo).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed call is only logged, and no send time is stored.
            return
        }
        // A 401 response goes down the refresh path and never records a send time.
        if (response.isUnauthorized(AuthSession)) {
            // With a fresh token the fragment sends again; without one the session has expired.
            val newToken = session.refreshTokens()
            // Fragment calls and dialog display must run on the main thread, so they happen after
            // the suspending refresh.
            withContext(Dispatchers.Main) {
                if (newToken != null) {
                    fragment.sendDeviceInfo()
                } else {
                    ShowDialogContinuation(fragmentManager, fragment, null).invokeSuspend(Unit)
                }
            }
            // Returning here keeps the unauthorized response from reaching the success check.
            return
        }
        // Only a successful (2xx) response stores the time; other codes leave the stored time as
        // it was.
        if (response.isSuccessful) {
            // The time is stored as milliseconds since the epoch in the default preferences file.
            context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .edit().putLong("device_info_sent_time", System.currentTimeMillis()).apply()
        }
    }
}
