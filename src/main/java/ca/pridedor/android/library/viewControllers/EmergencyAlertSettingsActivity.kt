/*
 * Shows and edits emergency alert settings for the first phone number cached in default
 * SharedPreferences under "user_phone_numbers" as a Gson JSON array. onStart first fills the
 * screen from that cache through refreshView; for registered users it then calls loadProfile,
 * which fetches the profile, rewrites the cache and runs refreshView again. The switch, the save
 * button and requestVerification each send one request on Dispatchers.IO in lifecycleScope and
 * return to the main thread with runOnUiThread before touching views. All requests share one
 * Retrofit instance that is built lazily in RetrofitHolder, and the loadingDialog field is shared
 * so that at most one tracked loading dialog is shown at a time.
 */
package ca.pridedor.android.library.viewControllers

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.events.UserState
import ca.pridedor.android.library.databinding.ActivityEmergencyAlertSettingsBinding
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import utils.setClickAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import helpers.CoroutineHelpers
import core.AppContext
import app.dialogs.LoadingDialogFragment
import network.RetrofitFactory
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.tasks.syncEmergencyContacts
import app.ui.callbacks.EmergencyAlertClickHandler
import com.google.gson.JsonObject
import app.ui.enums.RetrofitHolder
import http.HttpClientBuilder
import java.util.concurrent.TimeUnit

/**
 * A screen whose views are all reached through binding, so every method below needs onCreate to
 * have run first.
 */
class EmergencyAlertSettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEmergencyAlertSettingsBinding

    /**
     * The single loading dialog this screen tracks. It is reused while it is showing and set back
     * to null after each dismiss, so that a later request creates a new one.
     */
    @JvmField var loadingDialog: LoadingDialogFragment? = null

    var job: Job? = null

    /**
     * AuthSession.getInstance() is called on the first read of value, and that same instance is
     * returned for every later read.
     */
    val lazyValue: Lazy<AuthSession> = lazy {
        AuthSession.getInstance()
    }

    // The session and the pending status job under the names the app/tasks alert steps use.
    val lazyAuth: AuthSession get() = lazyValue.value
    /**
     * The same cached instance as lazyAuth, exposed under a second name.
     */
    val authSession: AuthSession get() = lazyValue.value
    @JvmField var helper: Job? = null

    /** Sends the switch's status for the stored number (see the companion's sendAlertStatus). */
    fun sendAlertStatus(status: Boolean) = sendAlertStatus(this, status)

    /** Reloads the profile (after a token refresh), then runs callback. */
    fun launchWithApi(callback: () -> Unit) = loadProfile(callback)

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. The grant result is ignored, and the view is refreshed
     * whether the permission was granted or denied.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        refreshView()
    }


    /**
     * Used by openNotificationSettings. The result code is not checked, because refreshView
     * re-reads the actual permission state.
     */
    val notificationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Check status updates when returning from settings
            refreshView()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmergencyAlertSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        val insets = WindowInsetsControllerCompat(window, window.decorView)
        insets.isAppearanceLightStatusBars =
            this.resources.getBoolean(R.bool.is_appearance_light_status_bars)

        // Pads the root by the system bar insets so that edge-to-edge content is not drawn under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        binding.toolbarEmergencyAlert.setOnBack {
            finish()
        }

        // Open the system settings so the user can grant notification access
        setClickAction(EmergencyAlertClickHandler(this, 3), binding.btnEnable)

        setClickAction(EmergencyAlertClickHandler(this, 4), binding.btnRemove)

        setClickAction(EmergencyAlertClickHandler(this, 5), binding.btnAddPhone)

        // Checkbox changes, including those set in code by refreshView, recompute whether saving
        // is allowed.
        binding.checkboxText.setOnCheckedChangeListener { _, _ ->
            updateSaveButtonState()
        }

        binding.checkboxPhone.setOnCheckedChangeListener { _, _ ->
            updateSaveButtonState()
        }

        setClickAction(EmergencyAlertClickHandler(this, 0), binding.btnSaveChanges)

        setClickAction(EmergencyAlertClickHandler(this, 1), binding.tvClickablePhone)

        // The isPressed check limits status requests to real touches. When refreshView or
        // sendAlertStatus's failure path sets isChecked in code, this listener still fires, but
        // isPressed is false, so no request is echoed back to the server.
        binding.switchEnable.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                sendAlertStatus(this, isChecked)
            }

        }
    }

    /**
     * The cached data is shown immediately, and the server copy replaces it later if the user is
     * registered.
     */
    override fun onStart() {
        super.onStart()

        refreshView()

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val userTypeString = prefs.getString("user_type", null)
        // UserState.valueOf throws IllegalArgumentException if the stored string is not the name
        // of an enum constant. A missing key is treated as NONE.
        val userType = if (userTypeString == null) UserState.NONE else UserState.valueOf(userTypeString)
        // Registered users reload their profile from the server
        if (userType.isRegistered()) {
            // The callback is empty because loadProfile itself already refreshes the view on
            // success.
            loadProfile {
            }
        }
    }

    /**
     * Saving needs the switch on and at least one method ticked. For example, switch on with text
     * only enables the button, while switch off disables it whatever the checkboxes show.
     */
    fun updateSaveButtonState() {
        binding.btnSaveChanges.isEnabled = binding.switchEnable.isChecked &&
            (binding.checkboxText.isChecked || binding.checkboxPhone.isChecked)
    }

    fun updateNotificationStatus() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both notification-policy access and, from API 33 (TIRAMISU) on, the POST_NOTIFICATIONS
        // runtime permission are required. Below API 33 that permission does not exist, so only
        // policy access is checked there.
        if (notificationManager.isNotificationPolicyAccessGranted &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED)
        ) {
            binding.btnEnable.visibility = View.GONE
            binding.tvCriticalNotificationsStatus.text = getString(R.string.label_enabled)
            binding.tvCriticalNotificationsStatus.setTextColor(getColor(R.color.colorAccent))
            // When access is enabled, the status label becomes a shortcut back to the settings
            // page so the user can revoke access. The other branch clears that listener again.
            setClickAction({
                openNotificationSettings()
            }, binding.tvCriticalNotificationsStatus)
            return
        }
        binding.btnEnable.visibility = View.VISIBLE
        binding.tvCriticalNotificationsStatus.text = getString(R.string.label_not_enabled)
        binding.tvCriticalNotificationsStatus.setTextColor(getColor(R.color.colorTextMain))
        binding.tvCriticalNotificationsStatus.setOnClickListener(null)
    }

    /**
     * Undoes the grayed-out state set by showRegistryNumber. The save button is not forced on; its
     * enabled state is recomputed from the switch and checkboxes.
     */
    fun enableControls() {
        binding.cardWarningMessage.visibility = View.GONE

        binding.btnRemove.isEnabled = true
        binding.switchEnable.isEnabled = true
        binding.checkboxText.isEnabled = true
        binding.checkboxPhone.isEnabled = true

        binding.btnRemove.alpha = 1.0f
        binding.switchEnable.alpha = 1.0f
        binding.checkboxText.alpha = 1.0f
        binding.checkboxPhone.alpha = 1.0f
        binding.btnSaveChanges.alpha = 1.0f
        binding.tvPhoneNumber.alpha = 1.0f
        binding.tvPhoneAlertsExplanation.alpha = 1.0f
        binding.tvEditPreferences.alpha = 1.0f

        updateSaveButtonState()
    }

    fun openNotificationSettings() {
        try {
            // This action string is the platform's notification-policy access settings screen. The
            // catch covers devices where no activity handles it, which would otherwise crash the
            // launch.
            val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
            notificationSettingsLauncher.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                R.string.emergency_alerts_error_opening_settings,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Shows the loading dialog, reads the first cached number and hands it to
     * syncEmergencyContacts on an IO coroutine. With no cached number, it takes down the dialog
     * and shows a toast instead.
     */
    fun requestVerification() {
        val dialog = loadingDialog
        // A new dialog is created only when none is tracked or the tracked one is no longer
        // showing, which avoids stacking several "loading" fragments.
        if (dialog == null || !dialog.isDialogShowing) {
            val newDialog = LoadingDialogFragment()
            newDialog.show(supportFragmentManager, "loading")
            loadingDialog = newDialog
        }

        // The shared Retrofit instance is built once, with 60-second connect, read and write
        // timeouts, and every network method here reuses it afterwards.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.create(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit =
                RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
        }
        // The `!!` relies on the holder having been filled just above when it was null.
        val apiService =
            RetrofitHolder.retrofit!!.create(ApiService::class.java)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val phoneJson = prefs.getString("user_phone_numbers", null)

        // TypeToken.getParameterized supplies List<PhoneNumbers> at runtime, which generic type
        // erasure would otherwise lose. A missing preference yields an empty list.
        val phoneNumbers: List<PhoneNumbers> = if (phoneJson != null) {
            val phoneType = TypeToken.getParameterized(
                MutableList::class.java,
                PhoneNumbers::class.java
            ).type
            Gson().fromJson<MutableList<PhoneNumbers>>(phoneJson, phoneType)
        } else {
            emptyList()
        }
        // Only the first stored number is ever used by this screen.
        val contact = phoneNumbers.firstOrNull()

        if (contact == null) {
            loadingDialog?.dismiss()
            loadingDialog = null
            Toast.makeText(
                this,
                R.string.error_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            syncEmergencyContacts(this@EmergencyAlertSettingsActivity, apiService, contact)
        }
    }

    /**
     * Used when SMS has been stopped for the first number. It shows the warning card with its
     * registry number and locks the alert controls. If there is no contact or no registryNumber,
     * it returns before changing any view.
     */
    fun showRegistryNumber() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val phoneJson = prefs.getString("user_phone_numbers", null)

        val phoneNumbers: List<PhoneNumbers> = if (phoneJson != null) {
            val phoneType = TypeToken.getParameterized(
                MutableList::class.java,
                PhoneNumbers::class.java
            ).type
            Gson().fromJson<MutableList<PhoneNumbers>>(phoneJson, phoneType)
        } else {
            emptyList()
        }
        val contact = phoneNumbers.firstOrNull() ?: return
        val registryNumber = contact.registryNumber ?: return

        binding.cardWarningMessage.visibility = View.VISIBLE

        // Show the registry number underlined
        val formattedPhone = registryNumber.formatPhoneNumber()
        val spannableString = SpannableString(formattedPhone)
        binding.tvClickablePhone.text = formattedPhone
        // The underline spans the whole formatted string, from 0 to its length, with no span
        // flags.
        spannableString.setSpan(UnderlineSpan(), 0, formattedPhone.length, 0)
        binding.tvClickablePhone.text = spannableString

        // Disable controls (Gray out, disable clicks, and set opacity)
        binding.btnRemove.isEnabled = false
        binding.switchEnable.isEnabled = false
        binding.checkboxText.isEnabled = false
        binding.checkboxPhone.isEnabled = false
        // Unlike enableControls, this turns the save button off outright instead of recomputing
        // it, so saving stays blocked while the warning is shown.
        binding.btnSaveChanges.isEnabled = false

        binding.btnRemove.alpha = 0.5f
        binding.switchEnable.alpha = 0.5f
        binding.checkboxText.alpha = 0.5f
        binding.checkboxPhone.alpha = 0.5f
        binding.btnSaveChanges.alpha = 0.5f
        binding.tvPhoneNumber.alpha = 0.5f
        binding.tvPhoneAlertsExplanation.alpha = 0.5f
        binding.tvEditPreferences.alpha = 0.5f
    }

    /**
     * Maps the checkboxes to the alert type the server expects: both ticked gives COMBINED, text
     * only gives SMS_MESSAGE and phone only gives PHONE_CALL. With neither ticked it returns
     * before any request is made.
     */
    fun saveChanges() {
        val selectedType = if (binding.checkboxText.isChecked && binding.checkboxPhone.isChecked) {
            "COMBINED"
        } else if (binding.checkboxText.isChecked) {
            "SMS_MESSAGE"
        } else if (binding.checkboxPhone.isChecked) {
            "PHONE_CALL"
        } else {
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val phoneJson = prefs.getString("user_phone_numbers", null)

        val phoneNumbers: List<PhoneNumbers> = if (phoneJson != null) {
            val phoneType = TypeToken.getParameterized(
                MutableList::class.java,
                PhoneNumbers::class.java
            ).type
            Gson().fromJson<MutableList<PhoneNumbers>>(phoneJson, phoneType)
        } else {
            emptyList()
        }
        val contact = phoneNumbers.firstOrNull()

        if (contact == null) {
            Toast.makeText(
                this,
                R.string.error_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The dialog is shown only after the contact check, so the early return above never leaves
        // a dialog on screen.
        val dialog = loadingDialog
        if (dialog == null || !dialog.isDialogShowing) {
            val newDialog = LoadingDialogFragment()
            newDialog.show(supportFragmentManager, "loading")
            loadingDialog = newDialog
        }

        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.create(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit =
                RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
        }
        val apiService =
            RetrofitHolder.retrofit!!.create(ApiService::class.java)

        // The cached number entry is not rewritten here. Its stored type changes only when the
        // next loadProfile replaces the cache with the server's data.
        lifecycleScope.launch(Dispatchers.IO) {
            // check throws IllegalStateException when the response is not successful, so an HTTP
            // error reaches onFailure the same way a network exception does. awaitAccessToken
            // supplies the token for the auth header before the call.
            runCatching { check(apiService.updateAlertType(RetrofitHolder.authHeader(lazyAuth.awaitAccessToken()),
                JsonObject().apply { addProperty("phoneNumber", contact.phoneNumber); addProperty("alertType", selectedType) }).execute().isSuccessful) }
                .onSuccess {
                    // The result callbacks run on the IO thread, so the dialog and the toast are
                    // moved to the main thread.
                    runOnUiThread {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        Toast.makeText(
                            this@EmergencyAlertSettingsActivity,
                            R.string.emergency_alerts_preferences_success,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                .onFailure { exception ->
                    runOnUiThread {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        Toast.makeText(
                            this@EmergencyAlertSettingsActivity,
                            R.string.error_please_try_again_later,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }

    /**
     * Rebuilds the screen from the cache. Guests see neither phone card. Users with no stored
     * numbers see only the add-phone card. Otherwise the first number drives the number text, the
     * locked or enabled state, the checkboxes and the switch.
     */
    fun refreshView() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val userTypeString = prefs.getString("user_type", null)
        val userType = if (userTypeString == null) UserState.NONE else UserState.valueOf(userTypeString)

        if (userType.isGuest()) {
            binding.cardPhonePreferences.visibility = View.GONE
            binding.cardAddPhone.visibility = View.GONE
        } else {

            val phoneJson = prefs.getString("user_phone_numbers", null)
            val phoneNumbers: List<PhoneNumbers> = if (phoneJson != null) {
                val phoneType = TypeToken.getParameterized(
                    MutableList::class.java,
                    PhoneNumbers::class.java
                ).type
                Gson().fromJson<MutableList<PhoneNumbers>>(phoneJson, phoneType)
            } else {
                emptyList()
            }
            val isEmpty = phoneNumbers.isEmpty()
            if (isEmpty) {
                // Prompt user for numbers if list is empty
                binding.cardPhonePreferences.visibility = View.GONE
                binding.cardAddPhone.visibility = View.VISIBLE
            } else {
                binding.cardPhonePreferences.visibility = View.VISIBLE
                binding.cardAddPhone.visibility = View.GONE

                val contact = phoneNumbers[0]
                binding.tvPhoneNumber.text = contact.phoneNumber.formatPhoneNumber()


                // This runs before the checkboxes and switch are set, so any save-button state
                // computed inside enableControls is provisional until the final
                // updateSaveButtonState call.
                if (contact.isSMSStopped) {
                    showRegistryNumber()
                } else {
                    enableControls()
                }


                // Load pre-existing selection states
                when (contact.type) {
                    "COMBINED" -> {
                        binding.checkboxText.isChecked = true
                        binding.checkboxPhone.isChecked = true
                    }

                    "SMS_MESSAGE" -> {
                        binding.checkboxText.isChecked = true
                        binding.checkboxPhone.isChecked = false
                    }

                    "PHONE_CALL" -> {
                        binding.checkboxPhone.isChecked = true
                        binding.checkboxText.isChecked = false
                    }
                }
                // Set switch based on status
                val active = contact.status == "ACTIVE"
                if (active) {
                    binding.switchEnable.isChecked = true
                } else {
                    binding.switchEnable.isChecked = false
                }
            }
        }

        // The switch has no listener of its own, and the checkbox listeners fire only on an actual
        // change, so the save button is recomputed here once all views are set. This also covers
        // the guest branch.
        updateSaveButtonState()
        updateNotificationStatus()
    }

    /**
     * Fetches the profile with a fresh access token and caches its phone numbers. On the main
     * thread it then dismisses any showing loading dialog, calls refreshView and then
     * nextActionOnSuccess, in that order. On failure only a toast is shown.
     */
    fun loadProfile(nextActionOnSuccess: () -> Unit) {
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.create(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit =
                RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
        }
        val apiService =
            RetrofitHolder.retrofit!!.create(ApiService::class.java)

        lifecycleScope.launch(Dispatchers.IO) {
            // A null response body, as for an error response, makes `!!` throw inside runCatching,
            // so it is reported through onFailure.
            runCatching { apiService.getProfile(RetrofitHolder.authHeader(lazyAuth.awaitAccessToken())).execute().body()!!.data }
                .onSuccess { profile ->
                    val prefs =
                        PreferenceManager.getDefaultSharedPreferences(this@EmergencyAlertSettingsActivity)

                    val apiPhoneNumbers = profile.phoneNumbers

                    // core-ktx edit applies by default. The in-memory preferences update at once,
                    // so the refreshView call that follows already reads the new list.
                    prefs.edit {
                        putString("user_phone_numbers", Gson().toJson(apiPhoneNumbers))
                    }

                    // Update UI on Main Thread
                    runOnUiThread {
                        loadingDialog?.takeIf { it.isDialogShowing }?.let { dialog ->
                            dialog.dismiss()
                            loadingDialog = null
                        }
                        refreshView()
                        nextActionOnSuccess()
                    }
                }
                .onFailure { exception ->
                    runOnUiThread {
                        Toast.makeText(
                            this@EmergencyAlertSettingsActivity,
                            R.string.error_please_try_again_later,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Strips every non-digit, then formats by digit count. For example, "306.555.0123" becomes
         * "(306) 555-0123" and "5550123" becomes "555-0123". Any other count, such as the 11
         * digits of "+1 306 555 0123", returns the original string unchanged.
         */
        fun String.formatPhoneNumber(): String {
            val cleaned = this.replace(Regex("[^0-9]"), "")
            return when (cleaned.length) {
                10 -> "(${cleaned.substring(0, 3)}) ${
                    cleaned.substring(
                        3,
                        6
                    )
                }-${cleaned.substring(6)}"

                7 -> "${cleaned.substring(0, 3)}-${cleaned.substring(3)}"
                else -> this

            }
        }

        /**
         * Sends ACTIVE or INACTIVE for the first cached number. On success it replaces the cache
         * with a one-element list holding that contact with the new status, then re-enables the
         * controls and shows a toast. On failure refreshView sets the switch back to the cached
         * status, and that change sends no request because the switch is not pressed.
         */
        fun sendAlertStatus(activity: EmergencyAlertSettingsActivity, status: Boolean) {
            if (RetrofitHolder.retrofit == null) {
                val client = HttpClientBuilder.create(AppContext.get())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
                RetrofitHolder.retrofit =
                    RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
            }
            val apiService =
                RetrofitHolder.retrofit!!.create(ApiService::class.java)

            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val phoneJson = prefs.getString("user_phone_numbers", null)

            val phoneNumbers: List<PhoneNumbers> = if (phoneJson != null) {
                val phoneType = TypeToken.getParameterized(
                    MutableList::class.java,
                    PhoneNumbers::class.java
                ).type
                Gson().fromJson<MutableList<PhoneNumbers>>(phoneJson, phoneType)
            } else {
                emptyList()
            }
            val contact = phoneNumbers.firstOrNull()

            if (contact == null) {
                Toast.makeText(
                    activity,
                    R.string.error_please_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // The switch state is turned into the status strings that refreshView compares
            // against, so a cached "ACTIVE" reads back as the switch being on.
            val statusString = if (status) "ACTIVE" else "INACTIVE"
            activity.lifecycleScope.launch(Dispatchers.IO) {
                runCatching { check(apiService.updateAlertStatus(RetrofitHolder.authHeader(activity.lazyAuth.awaitAccessToken()),
                    JsonObject().apply { addProperty("phoneNumber", contact.phoneNumber); addProperty("alertStatus", statusString) }).execute().isSuccessful) }
                    .onSuccess {
                        // Refresh local cached status after success
                        val updatedContact = contact.copy(status = statusString)
                        // This write runs on the IO thread inside the coroutine, before the
                        // main-thread UI update is posted.
                        prefs.edit {
                            putString("user_phone_numbers", Gson().toJson(listOf(updatedContact)))
                        }
                        activity.runOnUiThread {
                            activity.enableControls()
                            Toast.makeText(
                                activity,
                                R.string.emergency_alerts_alert_status_success,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    .onFailure { exception ->
                        activity.runOnUiThread {
                            Toast.makeText(
                                activity,
                                R.string.error_please_try_again_later,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Restores the switch and controls from the cached data, which was not
                            // changed on this failure path.
                            activity.refreshView()
                        }
                    }
            }

        }
    }
}
