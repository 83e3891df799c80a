/*
 * Lets the user view and edit their profile: names and group tags are filled in from shared
 * preferences, and a profile load starts at the end of onCreate. Save, delete account and change
 * password each reuse or show one LoadingDialogFragment, get an ApiService from the Retrofit
 * instance cached in RetrofitHolder, and pass it with the current AuthSession to a task launched
 * on lifecycleScope with Dispatchers.IO. Save and delete throw at once for guest users, before any
 * dialog or request.
 */
package ca.pridedor.android.library.viewControllers

import androidx.core.view.WindowInsetsCompat
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.activity.enableEdgeToEdge
import app.events.UserState
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ProfileEditActions
import ca.pridedor.android.library.`UserPrefs$getUserGroups$type$1` as UserGroupsType
import ca.pridedor.android.library.databinding.ActivityProfileEditBinding
import ca.pridedor.android.library.models.Group
import ca.pridedor.android.ochapowace.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.google.gson.JsonObject
import utils.ViewUtils
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AppCompatActivity
import helpers.CoroutineHelpers
import core.AppContext
import app.dialogs.LoadingDialogFragment
import network.RetrofitFactory
import app.tasks.profileEditFetchContinuation
import app.tasks.updateProfileWithRetry
import app.tasks.loadProfile as ProfileLoadTask
import app.tasks.ProfileUpdateTask
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import android.preference.PreferenceManager
import http.HttpClientBuilder

@SuppressLint("MissingInflatedId")
class ProfileEditActivity : AppCompatActivity() {

    companion object { const val DEFAULT_INT = 0 }

    lateinit var binding: ActivityProfileEditBinding
    /**
     * Shared by the save, delete and password paths; a dialog is created only when none exists or
     * the stored one is no longer showing.
     */
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    /**
     * Sends the first and last name as typed, without trimming, to ProfileUpdateTask after the
     * guest check and dialog setup.
     */
    fun saveProfile() {
        val userType = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("user_type", null)
        // A missing "user_type" counts as NONE and continues. A stored value that is not a
        // UserState constant makes valueOf throw IllegalArgumentException; GUEST throws an
        // Exception with the guest message, which callers must handle.
        if ((if (userType != null) UserState.valueOf(userType) else UserState.NONE) == UserState.GUEST) { throw Exception(getString(R.string.exception_api_guest)) } // End if
        val currentDialog = this.loadingDialog
        val needsDialog = if (currentDialog == null) { true } else { !currentDialog.isDialogShowing } // End if
        if (needsDialog) {
            val loadingDialogFragment = LoadingDialogFragment()
            loadingDialogFragment.show(this.supportFragmentManager, "loading")
            this.loadingDialog = loadingDialogFragment
        } // End if
        // The keyboard is hidden before the request so it does not cover the loading dialog.
        ViewUtils.hideKeyboard(this)
        val currentSession = AuthSession.getInstance()
        // The first caller builds the Retrofit instance with 60-second connect, read and write
        // timeouts and stores it in RetrofitHolder; later calls reuse it.
        val service = (RetrofitHolder.retrofit ?: RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.callFactory(HttpClientBuilder.newBuilder(AppContext.current()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())).also { created -> RetrofitHolder.retrofit = created }).create(ApiService::class.java)
        val jsonObject = JsonObject().apply { addProperty("firstName", binding.etFirstName.text.toString()); addProperty("lastName", binding.etLastName.text.toString()) } // End apply
        // The task gets this activity as well, so it can reach the binding and loadingDialog when
        // it runs.
        lifecycleScope.launch(Dispatchers.IO) { ProfileUpdateTask(service, currentSession, jsonObject, this@ProfileEditActivity) }
    }

    /**
     * Adds a fade transition after the default back handling finishes the activity.
     */
    override fun onBackPressed() { /** @noinspection deprecation */; super.onBackPressed(); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out) }

    @SuppressLint("SetTextI18n", "UseKtx")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(resources.getBoolean(R.bool.is_appearance_light_status_bars))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(bars.left, bars.top, bars.right, bars.bottom); insets }
        // Entries 2 and 3 are cast to String, so a missing or non-text value throws and onCreate
        // fails.
        val userInfo = ViewUtils.userInfo(this)
        val userGroup = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("user_groups", null)
        // The stored JSON is parsed with the Type from UserGroupsType; a missing key gives an
        // empty list, and a stored "[]" does the same.
        val list: List<Group> = if (userGroup == null) { emptyList() } else { Gson().fromJson<List<Group>>(userGroup, UserGroupsType().type) } // End if
        // Entries 2 and 3 of the stored user info hold the first and last name
        val firstName = userInfo[2] as String
        val lastName = userInfo[3] as String
        // Both names are joined with one space, so an empty last name leaves a trailing space.
        binding.profileName.text = "$firstName $lastName"
        binding.etFirstName.setText(firstName)
        binding.etLastName.setText(lastName)
        val userGroups = list.map { group -> group.group }
        // With no groups the card is GONE, so it takes no space in the layout.
        binding.cvGroup.visibility = if (userGroups.isNotEmpty()) { View.VISIBLE } else { View.GONE } // End if
        binding.ftvGroup.setTags(ArrayList(userGroups))
        binding.toolbarProfileEdit.setOnBack(ActivityActionCallback(this, 5))
        // Each button gets its own ProfileEditActions instance with indexes 0, 1 and 2, and
        // setOnSingleClick is used on each.
        ViewUtils.setOnSingleClick(ProfileEditActions(this, 0), binding.btnSave)
        ViewUtils.setOnSingleClick(ProfileEditActions(this, 1), binding.btnUpdatePass)
        ViewUtils.setOnSingleClick(ProfileEditActions(this, 2), binding.btnDeleteAccount)
        // Started after the fields are filled from stored data, so the stored values are what show
        // until the task runs.
        loadProfile()
    }

    /**
     * Keeps the same guest check and dialog reuse as saveProfile, but sends no body and leaves the
     * keyboard as it is.
     */
    fun deleteAccount() {
        val userType = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("user_type", null)
        if ((if (userType != null) UserState.valueOf(userType) else UserState.NONE) == UserState.GUEST) { throw Exception(getString(R.string.exception_api_guest)) } // End if
        val currentDialog = this.loadingDialog
        val needsDialog = if (currentDialog == null) { true } else { !currentDialog.isDialogShowing } // End if
        if (needsDialog) {
            val loadingDialogFragment = LoadingDialogFragment()
            loadingDialogFragment.show(this.supportFragmentManager, "loading")
            this.loadingDialog = loadingDialogFragment
        } // End if
        val currentSession = AuthSession.getInstance()
        val service = (RetrofitHolder.retrofit ?: RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.callFactory(HttpClientBuilder.newBuilder(AppContext.current()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())).also { created -> RetrofitHolder.retrofit = created }).create(ApiService::class.java)

        lifecycleScope.launch(Dispatchers.IO) { profileEditFetchContinuation(service, currentSession, this@ProfileEditActivity) }
    }

    /**
     * Shows no dialog and has no guest check, so it runs for every user type each time onCreate
     * calls it.
     */
    fun loadProfile() {
        val currentSession = AuthSession.getInstance()
        val service = (RetrofitHolder.retrofit ?: RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.callFactory(HttpClientBuilder.newBuilder(AppContext.current()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())).also { created -> RetrofitHolder.retrofit = created }).create(ApiService::class.java)
        lifecycleScope.launch(Dispatchers.IO) { ProfileLoadTask(service, currentSession, this@ProfileEditActivity) }
    }

    /**
     * Unlike save and delete, this path has no guest check. The three password fields are sent
     * exactly as typed; nothing here compares password with confirmPassword.
     */
    fun changePassword() {
        val error = loadingDialog
        val needsDialog = if (error == null) { true } else { !error.isDialogShowing } // End if
        if (needsDialog) {
            val loadingDialogFragment = LoadingDialogFragment()
            loadingDialogFragment.show(this.supportFragmentManager, "loading")
            this.loadingDialog = loadingDialogFragment
        } // End if
        ViewUtils.hideKeyboard(this)
        val currentSession = AuthSession.getInstance()
        val service = (RetrofitHolder.retrofit ?: RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.callFactory(HttpClientBuilder.newBuilder(AppContext.current()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())).also { created -> RetrofitHolder.retrofit = created }).create(ApiService::class.java)

        val jsonObject = JsonObject().apply { addProperty("currentPassword", binding.etCurrentPassword.text.toString()); addProperty("password", binding.etPassword.text.toString()); addProperty("confirmPassword", binding.etConfirmPassword.text.toString()) } // End apply
        lifecycleScope.launch(Dispatchers.IO) { updateProfileWithRetry(service, currentSession, jsonObject, this@ProfileEditActivity) }
    }

}
