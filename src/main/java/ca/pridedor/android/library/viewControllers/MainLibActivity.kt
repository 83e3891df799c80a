/*
 * Runs the launch screen: it applies the saved theme, shows the splash screen and inflates the
 * layout, then starts background work on lifecycleScope with Dispatchers.IO. A cache trim and a
 * client-info fetch are each rate-limited by a timestamp kept in the default shared preferences,
 * while the version check runs on every launch. The CalendarEventTask built in onCreate is either
 * passed to the client-info fetch as a callback or invoked directly when the stored info is still
 * fresh. Each network path gets its ApiService from the Retrofit instance cached in
 * RetrofitHolder, which is built with 60-second timeouts on first use.
 */
package ca.pridedor.android.library.viewControllers

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.CalendarEventTask
import ca.pridedor.android.library.databinding.ActivityMainBinding
import ca.pridedor.android.ochapowace.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import utils.ViewUtils
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import helpers.CoroutineHelpers
import core.AppContext
import app.dialogs.LoadingDialogFragment
import network.RetrofitFactory
import app.tasks.CacheTrimTask
import app.tasks.ClientInfoFetchTask
import app.tasks.FeedFetchTask
import app.tasks.VersionCheckTask
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import android.preference.PreferenceManager
import http.HttpClientBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainLibActivity : AppCompatActivity() {

    /**
     * Prepares the activity for restart, then opens DashboardActivity2 with "show_error" set to
     * true and finishes this activity, so Back does not return to the launch screen.
     */
    companion object { @JvmStatic fun openDashboardWithError(activity: MainLibActivity) { ViewUtils.prepareForRestart(activity); val intent = Intent(activity, DashboardActivity2::class.java); intent.putExtra("show_error", true); activity.startActivity(intent); activity.finish() }; const val DEFAULT_INT = 0 }

    /**
     * Kept on the instance so a dialog that is already showing can be found again rather than
     * created twice.
     */
    @JvmField var loadingDialog: LoadingDialogFragment? = null

    @SuppressLint("SourceLockedOrientationActivity", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        val sharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        // The stored choice maps onto AppCompatDelegate modes: 0 gives MODE_NIGHT_NO (1), 1 gives
        // MODE_NIGHT_YES (2), 2 gives MODE_NIGHT_FOLLOW_SYSTEM (-1). The default -1 matches no
        // branch, so the current mode is kept. Setting it before super.onCreate lets the first
        // inflation use the chosen mode.
        when (sharedPreferences.getInt("global_app_appearance", -1)) { 0 -> AppCompatDelegate.setDefaultNightMode(1); 1 -> AppCompatDelegate.setDefaultNightMode(2); 2 -> AppCompatDelegate.setDefaultNightMode(-1) }
        super.onCreate(savedInstanceState)
        installSplashScreen()
        // FLAG_LAYOUT_NO_LIMITS lets the window draw outside the normal screen bounds, including
        // behind the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val binding = ActivityMainBinding.inflate(layoutInflater)!!
        setContentView(binding.root)

        val cacheSharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        // A missing key reads as 0, so on a first launch the elapsed time is the full current time
        // and the trim always runs.
        val lastClearTime = cacheSharedPreferences.getLong("cache_clear_time", DEFAULT_INT.toLong())
        val currentTimeMillis = System.currentTimeMillis()
        // Clear the cache at most once every 7 days
        if ((currentTimeMillis - lastClearTime) >= 604800000L) {
            lifecycleScope.launch(Dispatchers.IO, block = CacheTrimTask(this, null) as suspend CoroutineScope.() -> Unit)
            // The timestamp is written right after the trim is launched, not after it finishes, so
            // a failed trim still waits another 7 days.
            cacheSharedPreferences.edit { putLong("cache_clear_time", System.currentTimeMillis()) }
        } // End if
        lifecycleScope.launch(Dispatchers.IO, block = VersionCheckTask(this, null) as suspend CoroutineScope.() -> Unit)

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> if (task.isSuccessful) getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).edit { putString("device_token", task.result) } }
        // Records the creation time and this activity; it is invoked exactly once on either branch
        // below.
        val updateCallback = CalendarEventTask(System.currentTimeMillis(), this)

        val storedPrefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        // As with the cache check, a missing timestamp reads as 0, which forces a fetch on the
        // first launch.
        val lastRetrievalTimeMillis = storedPrefs.getLong("client_info_retrieval_time", DEFAULT_INT.toLong())
        val currentMillis = System.currentTimeMillis()
        // Refresh the client info at most once every 24 hours
        if ((currentMillis - lastRetrievalTimeMillis) >= 86400000L) {
            // The request body carries only the community id taken from the string resources.
            val requestBody = JsonObject().apply { addProperty("communityId", getString(R.string.community_id)) } // End apply
            val service = (RetrofitHolder.retrofit ?: RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.callFactory(HttpClientBuilder.newBuilder(AppContext.current()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())).also { created -> RetrofitHolder.retrofit = created }).create(ApiService::class.java)
            val call = service.getClientInfo(requestBody)
            // The call object is created on the main thread; it and a lambda that invokes
            // updateCallback are handed to ClientInfoFetchTask inside the IO coroutine.
            lifecycleScope.launch(Dispatchers.IO) { ClientInfoFetchTask(call, { updateCallback() }, this@MainLibActivity) }
        } else { getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("client_privacy_policy_url", null); getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("client_terms_of_service_url", null); updateCallback.invoke() } // End if
    }

    /**
     * Reuses or creates the cached Retrofit instance, then starts FeedFetchTask on the IO
     * dispatcher with the current AuthSession and the optional callback, which may be null.
     */
    fun fetchClientInfo(updateCallback: ((Any?) -> Any?)?) {
        val api = AuthSession.getInstance()
        val retrofit = RetrofitHolder.retrofit ?: RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.callFactory(HttpClientBuilder.newBuilder(AppContext.current()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())).also { RetrofitHolder.retrofit = it }
        val appService = retrofit.create(ApiService::class.java)

        lifecycleScope.launch(Dispatchers.IO) { FeedFetchTask(appService, api, this@MainLibActivity, updateCallback) }
    }

}
