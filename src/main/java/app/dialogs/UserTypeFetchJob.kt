package app.dialogs

import android.content.Context
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.events.UserState
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.preference.PreferenceManager

/**
 * Sends [uuid] to the backend. For registered users an expired access token is refreshed first;
 * if that fails, a session-expired dialog is shown (or the fragment is dismissed without an activity).
 * If the server rejects the token, it is refreshed and handed to the UI before the response is.
 */
suspend fun userTypeFetchJob(
    fragment: EmergencyAlertsDialogFragment,
    repository: ApiService,
    uuid: JsonObject
) {
    val session = fragment.lazyInstance.value
    var token: String? = session.awaitAccessToken()
    val context = fragment.requireContext()
    val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
    // A missing "user_type" falls back to NONE, which skips the refresh check below; an
    // unrecognised stored name makes valueOf throw.
    val userType = prefs.getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE
    // Only registered users with an expired token refresh here; guests go straight to the request.
    if (userType.isRegistered() && AuthSession.isTokenExpired(token)) {
        token = session.refreshTokens()
        if (token == null) {
            val activity = fragment.activity
            if (activity != null) {
                SimpleAlertDialog().apply {
                    setSessionExpired(FragmentClickListener(activity, 0))
                }.show(activity.supportFragmentManager, null)
            } else {
                // Without an activity there is no fragment manager to show the dialog, so the
                // fragment is dismissed instead.
                fragment.dismiss()
            }
            return
        }
    }
    // The header is built from the session's current token, not from the local token variable.
    val call = repository.submitEmergencyAlert(
        RetrofitHolder.authHeader(session.awaitAccessToken()),
        uuid
    )
    val response = try {
        call.execute()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { (ShowExceptionDialogCoroutine(fragment, e, null) as suspend CoroutineScope.() -> Any?).invoke(this) }
        return
    }
    // On a rejected token the retry runs first, and the original response still reaches
    // VerifyIdCoroutine afterwards.
    if (AuthSession.isUnauthorized(response)) {
        token = session.refreshTokens()
        withContext(Dispatchers.Main) { AlertSendSuccessFlow(Ref.ObjectRef<String?>().apply { element = token }, uuid, fragment).invoke(this) }
    }
    withContext(Dispatchers.Main) { (VerifyIdCoroutine(fragment, null, response) as suspend CoroutineScope.() -> Any?).invoke(this) }
}
