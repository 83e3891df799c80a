// The app's shared view, session/prefs, JSON and flow helpers (one object; top-level forms below for Kotlin callers).
package utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.events.DebouncedClickListener
import app.events.UserState
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.MainLibActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import retrofit2.Response
import java.util.Locale

object ViewUtils {

    /**
     * Opens the file PreferenceManager.getDefaultSharedPreferences uses, by its default name in
     * private mode, so every helper here works on one store that readers of the default prefs also
     * see. Each call fetches it again, and the framework returns the same instance for the same
     * name.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

    // ---- clicks: every name wraps the view's clicks in a DebouncedClickListener ----

    @JvmStatic
    fun setOnClick(listener: (View) -> Any?, view: View) {
        // Each call replaces the view's previous click listener. The lambda's return value is
        // ignored, so any function can be passed, and every alias below ends here.
        view.setOnClickListener(DebouncedClickListener { listener(it) })
    }

    /**
     * This name and the ones down to makeTappable add no behaviour of their own.
     */
    @JvmStatic
    fun setClickListener(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    /**
     * Adapts a plain OnClickListener to the lambda form so it gets the same DebouncedClickListener
     * wrapping.
     */
    @JvmStatic
    fun setClickListener(listener: View.OnClickListener, view: View) = setOnClick({ listener.onClick(it) }, view)

    @JvmStatic
    fun setClickAction(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun setOnClickAction(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun attachHandler(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun attach(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun bindClick(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun onClick(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun setOnSingleClick(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    @JvmStatic
    fun makeTappable(listener: (View) -> Any?, view: View) = setOnClick(listener, view)

    // ---- keyboard ----

    @JvmStatic
    fun hideKeyboard(context: Context) {
        // A context that is not an Activity, such as the application context, makes the call
        // return without doing anything.
        val activity = context as? Activity ?: return
        // currentFocus is null when no view holds focus, hence the fallback to a new View.
        val view = activity.currentFocus ?: View(activity)
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        // A fragment not attached to an activity has a null activity, and the call is then
        // skipped.
        fragment.activity?.let { hideKeyboard(it) }
    }


    @JvmStatic
    fun hideSoftKeyboard(context: Context) = hideKeyboard(context)

    /** Shows the keyboard for view, which has already requested focus. */
    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    @JvmStatic
    fun clearFocus(activity: Activity) {
        // With nothing focused there is nothing to clear, and the call does nothing.
        activity.currentFocus?.clearFocus()
    }

    // ---- session and prefs (default SharedPreferences; keys as the readers read them) ----

    @JvmStatic
    fun saveTokens(context: Context, accessToken: String, refreshToken: String) {
        // Storing the tokens also marks the user logged in. apply writes to disk in the
        // background, while the next read in this process already sees the new values.
        prefs(context).edit()
            .putString("user_token", accessToken)
            .putString("user_refresh_token", refreshToken)
            .putBoolean("is_logged_in", true)
            .apply()
    }

    @JvmStatic
    fun saveUserSession(context: Context, accessToken: String, refreshToken: String) =
        saveTokens(context, accessToken, refreshToken)

    @JvmStatic
    fun saveGuestSession(context: Context, accessToken: String, guestId: String) {
        // Keys not written here, such as user_refresh_token, keep their earlier values until
        // clearSession removes them.
        prefs(context).edit()
            .putString("user_token", accessToken)
            .putString("guest_id", guestId)
            .putBoolean("is_logged_in", true)
            .apply()
    }

    @JvmStatic
    fun saveSession(context: Context, accessToken: String, guestId: String) =
        saveGuestSession(context, accessToken, guestId)

    @JvmStatic
    fun saveCredentials(context: Context, accessToken: String, guestId: String) =
        saveGuestSession(context, accessToken, guestId)

    @JvmStatic
    fun saveUser(context: Context, username: String?, email: String?, firstName: String?, lastName: String?) {
        // A null argument removes its key, as putString with null does, so a missing field erases
        // the stored one rather than keeping it.
        prefs(context).edit()
            .putString("username", username)
            .putString("email", email)
            .putString("first_name", firstName)
            .putString("last_name", lastName)
            .apply()
    }

    @JvmStatic
    fun saveUserDetails(context: Context, username: String?, email: String?, firstName: String?, lastName: String?) =
        saveUser(context, username, email, firstName, lastName)

    @JvmStatic
    fun saveName(context: Context, firstName: String?, lastName: String?) {
        prefs(context).edit().putString("first_name", firstName).putString("last_name", lastName).apply()
    }

    @JvmStatic
    fun updateName(context: Context, firstName: String?, lastName: String?) = saveName(context, firstName, lastName)

    /** [username, email, firstName, lastName], "" for any not stored. */
    @JvmStatic
    fun getUserInfo(context: Context): List<String> {
        val p = prefs(context)
        // getString's default already covers a missing key; the elvis only satisfies the nullable
        // type, so the list always has four non-null entries.
        return listOf("username", "email", "first_name", "last_name").map { p.getString(it, "") ?: "" }
    }

    @JvmStatic
    fun userInfo(context: Context): List<String> = getUserInfo(context)

    @JvmStatic
    fun saveEmail(context: Context, email: String?) {
        // Kept under its own key, which clearSession does not remove, so the email outlives a
        // logout.
        prefs(context).edit().putString("remember_me_email", email).apply()
    }

    @JvmStatic
    fun saveGroups(context: Context, groups: List<*>?) {
        // A null list is stored as "[]", so readers always find a JSON array.
        prefs(context).edit().putString("user_groups", Gson().toJson(groups ?: emptyList<Any>())).apply()
    }

    @JvmStatic
    fun showGroups(context: Context, groups: List<*>?) = saveGroups(context, groups)

    @JvmStatic
    fun savePhoneNumbers(context: Context, phoneNumbers: List<*>?) {
        prefs(context).edit().putString("user_phone_numbers", Gson().toJson(phoneNumbers ?: emptyList<Any>())).apply()
    }

    @JvmStatic
    fun updatePhoneNumbers(context: Context, phoneNumbers: List<*>?) = savePhoneNumbers(context, phoneNumbers)

    @JvmStatic
    fun setUserState(context: Context, state: UserState) {
        // The enum constant's name is stored, and getRegistrationState turns it back with valueOf.
        // Renaming a UserState constant therefore makes that read throw IllegalArgumentException
        // for values stored under the old name.
        prefs(context).edit().putString("user_type", state.name).apply()
    }

    @JvmStatic
    fun setUserType(context: Context, state: UserState) = setUserState(context, state)

    @JvmStatic
    fun saveUserType(context: Context, state: UserState) = setUserState(context, state)

    /** The stored user type; NONE when none is stored. */
    @JvmStatic
    fun getRegistrationState(context: Context): UserState =
        prefs(context).getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE

    /** A registered user needs no login: the dashboard opens in place of the calling screen. */
    @JvmStatic
    fun handleRegistered(activity: Activity) {
        // finish removes the calling screen, so back from the dashboard does not return to it.
        activity.startActivity(Intent(activity, DashboardActivity2::class.java))
        activity.finish()
    }

    @JvmStatic
    fun handleLogin(context: Context) {
        // Sets only the flag; no token or user type is written here.
        prefs(context).edit().putBoolean("is_logged_in", true).apply()
    }

    @JvmStatic
    fun saveThemeMode(context: Context, mode: Int) {
        prefs(context).edit().putInt("global_app_appearance", mode).apply()
    }

    @JvmStatic
    fun markFirstRunComplete(context: Context) {
        // The flag is set to true when the first run is done, so true means finished, not pending.
        prefs(context).edit().putBoolean("first_run", true).apply()
    }

    @JvmStatic
    fun completeFirstRun(context: Context) = markFirstRunComplete(context)

    @JvmStatic
    fun prepareForRestart(context: Context) = markFirstRunComplete(context)

    @JvmStatic
    fun prepareForUpdate(context: Context) {
        // Records the current wall-clock time in milliseconds; clearSession leaves this key alone.
        prefs(context).edit().putLong("apk_version_check_time", System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun recordNotificationsDeclined(context: Context) {
        // clearSession leaves this key alone, so the choice survives a logout.
        prefs(context).edit().putBoolean("user_deny_notification_permission", true).apply()
    }

    /**
     * The raw stored name is compared without valueOf, so a missing or unknown value just counts
     * as not a guest.
     */
    private fun isGuest(p: SharedPreferences): Boolean = p.getString("user_type", null) == UserState.GUEST.name

    /**
     * Guests keep a plain boolean under guestKey; other users keep a JSON object under key mapping
     * their email to a boolean (as DashboardActivity2 and ProfileHandler read them).
     */
    private fun putUserFlag(context: Context, key: String, guestKey: String, value: Boolean) {
        val p = prefs(context)
        if (isGuest(p)) {
            p.edit().putBoolean(guestKey, value).apply()
        } else {
            val email = p.getString("email", "") ?: ""
            // A missing key reads as "{}". Stored text that is not a JSON object makes parsing or
            // asJsonObject throw, and the map then starts empty, losing other emails' entries.
            val map = try {
                JsonParser.parseString(p.getString(key, "{}") ?: "{}").asJsonObject
            } catch (e: Exception) {
                JsonObject()
            }
            // addProperty adds or replaces one entry: stored {"A":true} with email B and false
            // gives {"A":true,"B":false}, and a later call for A with false changes only A.
            map.addProperty(email, value)
            // The whole object is written back as one string under key.
            p.edit().putString(key, map.toString()).apply()
        }
    }

    /** The critical-alerts setup is not offered again. */
    @JvmStatic
    fun markAlertDismissed(context: Context) =
        putUserFlag(context, "should_show_critical_alerts_setup", "should_show_critical_alerts_setup_for_guest", false)

    /**
     * This name and enableCriticalNotifications store exactly what markAlertDismissed stores.
     */
    @JvmStatic
    fun recordDashboardPromptDeclined(context: Context) = markAlertDismissed(context)

    @JvmStatic
    fun enableCriticalNotifications(context: Context) = markAlertDismissed(context)

    @JvmStatic
    fun setSmsStoppedAlertDismissed(context: Context, dismissed: Boolean) =
        putUserFlag(context, "sms_stopped_alert_dismissed", "sms_stopped_alert_dismissed", dismissed)

    @JvmStatic
    fun setSmsStoppedAlertShown(context: Context, shown: Boolean) = setSmsStoppedAlertDismissed(context, shown)

    /** Removes the stored session and user data; the device, first-run and theme settings stay. */
    @JvmStatic
    fun clearSession(context: Context) {
        val editor = prefs(context).edit()
        // Only these keys go. first_run, global_app_appearance, remember_me_email,
        // apk_version_check_time, user_deny_notification_permission and the per-email flag maps
        // remain.
        for (key in listOf(
            "user_token", "user_refresh_token", "guest_id", "username", "email", "first_name", "last_name",
            "user_groups", "user_phone_numbers", "saved_liked_post_ids", "one_contact_id",
        )) {
            editor.remove(key)
        }
        // The two flags are written rather than removed, so readers find false and NONE instead of
        // their own defaults; all changes land in one apply.
        editor.putBoolean("is_logged_in", false)
        editor.putString("user_type", UserState.NONE.name)
        editor.apply()
    }

    /**
     * This name and the next two clear exactly the keys above and nothing else.
     */
    @JvmStatic
    fun clearUserData(context: Context) = clearSession(context)

    @JvmStatic
    fun clearAuthData(context: Context) = clearSession(context)

    @JvmStatic
    fun clearCache(context: Context) = clearSession(context)

    // ---- flows ----

    /** Session over: clears it and restarts the app from MainLibActivity. */
    @JvmStatic
    fun logout(activity: Activity) {
        // The session is cleared before the restart, so MainLibActivity starts with no tokens and
        // user type NONE.
        clearSession(activity)
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot reach a
        // screen of the ended session.
        activity.startActivity(
            Intent(activity, MainLibActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }

    /**
     * Each name from here to dismissLoading runs this full logout, clearing the session and
     * restarting the app.
     */
    @JvmStatic
    fun signOut(activity: Activity) = logout(activity)

    @JvmStatic
    fun handleSessionExpired(activity: Activity) = logout(activity)

    @JvmStatic
    fun startSupportTicket(activity: Activity) = logout(activity)

    @JvmStatic
    fun launchFrom(activity: Activity) = logout(activity)

    /** The session-expired OK buttons of the dashboard fragments (R8 gave this outline a keyboard name). */
    @JvmStatic
    fun hideKeyboardForActivity(activity: Activity) = logout(activity)

    /** Ends ProfileFragment's log-out when no token could be refreshed (same outline as logout). */
    @JvmStatic
    fun dismissLoading(activity: FragmentActivity) = logout(activity)

    @JvmStatic
    fun requestNotificationPermission(activity: Activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so nothing is asked on
        // older devices. Request code 0 is what the activity's onRequestPermissionsResult
        // receives.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    // ---- JSON and error bodies ----

    /** The string under key, or null when absent, JSON null or not a string-convertible value. */
    @JvmStatic
    fun getJsonString(key: String, json: JsonObject?): String? {
        // A null object and a missing key both give null here.
        val element = json?.get(key) ?: return null
        // JSON null arrives as a JsonNull element, not as Kotlin null, so it needs its own check.
        if (element.isJsonNull) return null
        // asString turns numbers and booleans into text, so 5 gives "5". A one-element array gives
        // its element's string, while objects and longer arrays throw and end in null.
        return try {
            element.asString
        } catch (e: ClassCastException) {
            null
        } catch (e: IllegalStateException) {
            null
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    /**
     * These four names share every null rule of getJsonString.
     */
    @JvmStatic
    fun jsonString(key: String, json: JsonObject?): String? = getJsonString(key, json)

    @JvmStatic
    fun getString(key: String, json: JsonObject?): String? = getJsonString(key, json)

    @JvmStatic
    fun stringOrNull(key: String, json: JsonObject?): String? = getJsonString(key, json)

    @JvmStatic
    fun getStringField(key: String, json: JsonObject?): String? = getJsonString(key, json)

    /** The response's error body as a JsonObject; an empty one when absent or not a JSON object. */
    @JvmStatic
    fun parseErrorBody(response: Response<*>): JsonObject =
        try {
            // string() consumes and closes the body, so the error body can be read only once per
            // response.
            val text = response.errorBody()?.string()
            // A body such as "[1]" or plain text makes parsing or asJsonObject throw, and the
            // catch turns that into an empty object.
            if (text.isNullOrEmpty()) JsonObject() else JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }

    /**
     * All nine names return the parsed object itself; none pulls out a message string.
     */
    @JvmStatic
    fun parseError(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun getErrorJson(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun errorBody(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun getErrorBody(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun errorMessage(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun getErrorMessage(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun parseErrorResponse(response: Response<*>): JsonObject = parseErrorBody(response)

    @JvmStatic
    fun messageOf(response: Response<*>): JsonObject = parseErrorBody(response)

    // ---- misc ----

    /** The holder's adapter position, or null when it has none. */
    @JvmStatic
    fun adapterPositionOrNull(holder: RecyclerView.ViewHolder): Int? {
        // bindingAdapterPosition is NO_POSITION while the holder is not bound to its adapter, for
        // instance after its item was removed and before the next layout.
        val position = holder.bindingAdapterPosition
        return if (position == RecyclerView.NO_POSITION) null else position
    }

    @JvmStatic
    fun findPosition(holder: RecyclerView.ViewHolder): Int? = adapterPositionOrNull(holder)

    @JvmStatic
    fun holderPosition(holder: RecyclerView.ViewHolder): Int? = adapterPositionOrNull(holder)

    /** "IN_PROGRESS" -> "In progress". */
    @JvmStatic
    fun formatLabel(value: String?): String =
        (value ?: "").replace('_', ' ').lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }

    @JvmStatic
    fun checkNotNull(value: Any?) {
        // Throws NullPointerException for null and does nothing otherwise.
        java.util.Objects.requireNonNull(value)
    }
}

// Top-level and extension forms, for the Kotlin callers that import them by name.

fun bindClick(listener: (View) -> Any?, view: View) = ViewUtils.setOnClick(listener, view)

/**
 * The receiver and top-level forms below all go through the same ViewUtils methods, so their
 * behaviour matches the object's.
 */
fun View.bindClick(listener: (View) -> Any?) = ViewUtils.setOnClick(listener, this)

fun makeTappable(listener: (View) -> Any?, view: View) = ViewUtils.setOnClick(listener, view)

fun setClickAction(listener: (View) -> Any?, view: View) = ViewUtils.setOnClick(listener, view)

fun View.setOnDebouncedClickListener(listener: (View) -> Any?) = ViewUtils.setOnClick(listener, this)

fun Activity.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun Context.clearSession() = ViewUtils.clearSession(this)

fun Context.getUserInfo(): List<String> = ViewUtils.getUserInfo(this)

fun JsonObject.getJsonString(key: String): String? = ViewUtils.getJsonString(key, this)

fun holderPosition(holder: RecyclerView.ViewHolder): Int? = ViewUtils.adapterPositionOrNull(holder)

/**
 * Stores false under the alert-setup flag, per email or under the guest key, through
 * markAlertDismissed.
 */
fun Context.handleAlertSetupSuccess() = ViewUtils.enableCriticalNotifications(this)
