/*
 * Sends the user's phone number to the emergency-contacts endpoint and reports the outcome on the
 * settings screen. The bearer token comes from the activity's auth session. The saved user type
 * decides whether an expired token is refreshed before the request. Each path ends with exactly
 * one UI step on the main dispatcher: a failed early refresh, a network exception, a normal
 * response, or a post-rejection refresh.
 */
package app.tasks

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import android.preference.PreferenceManager
import app.events.UserState
import kotlin.jvm.internal.Ref
import helpers.CoroutineHelpers

suspend fun syncEmergencyContacts(
    activity: EmergencyAlertSettingsActivity,
    api: ApiService,
    numbers: PhoneNumbers
) {
    var bearer = activity.authSession.awaitAccessToken()
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    val savedState = prefs.getString("user_type", null)
    // A missing "user_type" preference falls back to UserState.NONE. A stored string that matches
    // no enum constant makes valueOf throw IllegalArgumentException.
    val userState = if (savedState != null) UserState.valueOf(savedState) else UserState.NONE
    // Only registered users refresh an expired token before the request.
    if (userState.isRegistered() && AuthSession.isTokenExpired(bearer)) {
        bearer = activity.authSession.refreshTokens()
        if (bearer == null) {
            withContext(Dispatchers.Main, EmergencyAlertSettingsTask3(activity, null) as suspend CoroutineScope.() -> Unit)
            return
        }
    }
    // Only the phoneNumber property goes into the request body.
    val body = JsonObject().apply { addProperty("phoneNumber", numbers.phoneNumber) }
    val call: Call<Void> = api.updatePhoneNumbers(RetrofitHolder.bearerHeader(bearer), body)
    val response = try { call.execute() } catch (e: Exception) {
        withContext(Dispatchers.Main, EmergencyAlertErrorDialog(activity, e, null) as suspend CoroutineScope.() -> Unit)
        return
    }
    if (!CoroutineHelpers.needsTokenRefresh<Void>(response, AuthSession.Companion)) {
        withContext(Dispatchers.Main, EmergencyAlertClearTask(response, activity, null) as suspend CoroutineScope.() -> Unit)
        return
    }
    // The server rejected the token: refresh it and hand the new one to the UI.
    bearer = activity.authSession.refreshTokens()
    // The refreshed token, possibly null, is wrapped in a Ref.ObjectRef and handed to the task on
    // the main thread.
    withContext(Dispatchers.Main) { EmergencyAlertSettingsTask(Ref.ObjectRef<String?>().also { it.element = bearer }, activity).run() }
}
