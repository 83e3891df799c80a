/*
 * Runs the first-launch flow that either asks for notification permission or goes straight to
 * registering the device. onCreate calls registerDeviceToken directly below Android 13, when the
 * permission is already granted, or when a stored flag says the user declined. Otherwise it
 * reveals the permission screen, whose two buttons go through FirstRunClickHandler.
 * registerDeviceToken shows a loading dialog. A stored guest session with a token loads the feed
 * through loginWithCallback; any other case posts the device token to registerDevice and runs
 * FirstRunSyncTask on the IO dispatcher. Both network paths share the lazily created Retrofit in
 * RetrofitHolder.
 */
package ca.pridedor.android.library.viewControllers

import app.events.UserState
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import core.AppContext
import base.BaseActivity
import ca.pridedor.android.library.databinding.ActivityFirstRun2Binding
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import helpers.CoroutineHelpers
import app.dialogs.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.activity.enableEdgeToEdge
import util.ErrorLog
import ca.pridedor.android.library.models.FeedResponse
import app.ui.callbacks.FirstRunClickHandler
import app.ui.callbacks.FirstRunPermissionCallback
import http.HttpClientBuilder
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import network.RetrofitFactory
import androidx.core.content.ContextCompat
import android.preference.PreferenceManager
import androidx.activity.result.ActivityResultLauncher
import app.tasks.feedLoader
import app.tasks.FirstRunSyncTask
import app.tasks.NotificationKind
import utils.ViewUtils
import java.util.concurrent.TimeUnit

class FirstRunActivity2 : BaseActivity() {

    /**
     * Must be registered in onCreate, because registerForActivityResult may not be called once the
     * activity is started.
     */
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    lateinit var binding: ActivityFirstRun2Binding
    /**
     * Replaced with a new dialog on every registerDeviceToken call.
     */
    @JvmField var loadingDialog: LoadingDialogFragment? = null

    companion object {
        /**
         * Marks first run complete, starts DashboardActivity2 with "show_error" set to true, then
         * finishes this activity so it leaves the back stack.
         */
        @JvmStatic fun openDashboardWithError(activity: FirstRunActivity2) {
            ViewUtils.completeFirstRun(activity)

            Intent(
                activity,
                DashboardActivity2::class.java
            ).also {
                it.putExtra(
                    "show_error",
                    true
                )
            }.also {
                activity.startActivity(it)
            }

            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFirstRun2Binding.inflate(layoutInflater)!!
        setContentView(binding.root)

        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).apply {
            setAppearanceLightStatusBars(
                resources.getBoolean(R.bool.is_appearance_light_status_bars)
            )
        }

        // Separate instances of the same callback class serve as the scroll view's insets listener
        // and as the permission result callback.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.scrollView,
            FirstRunPermissionCallback(this)
        )

        notificationPermissionLauncher = registerForActivityResult(
            RequestPermission(),
            FirstRunPermissionCallback(this)
        )

        ViewUtils.onClick(FirstRunClickHandler(this, 0), binding.btnAllowNotifications)
        ViewUtils.onClick(FirstRunClickHandler(this, 1), binding.btnNotNow)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // register at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            registerDeviceToken()
        } else {
            if (!getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(
                        this
                    ), Context.MODE_PRIVATE
                ).getBoolean("user_deny_notification_permission", false)
            ) {
                // Both permission views are hidden first and shown again only when the first
                // declared NotificationKind constant is NOTIFICATIONS; values()[0] depends on
                // declaration order.
                binding.screen1Container.visibility = View.GONE
                binding.buttonsScreen1.visibility = View.GONE

                when (NotificationKind.values()[0]) {
                    NotificationKind.NOTIFICATIONS -> {
                        binding.screen1Container.visibility = View.VISIBLE
                        binding.buttonsScreen1.visibility = View.VISIBLE
                    }

                    else -> {
                        ErrorLog.unexpectedBranch()
                    }
                }
            } else {
                // The user already declined once, so registration goes ahead without asking again.
                registerDeviceToken()
            }
        }
    }

    /**
     * Builds the shared Retrofit if needed, then loads the feed on the IO dispatcher and passes
     * the resulting FeedResponse to callback.
     */
    fun loginWithCallback(callback: (FeedResponse) -> Any?) {
        val authSession = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(
                AppContext.get()
            ).connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.build(
                CoroutineHelpers.baseUrl(),
                ApiClientFactory.fromClient(client)
            )
        }
        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        lifecycleScope.launch(Dispatchers.IO) {
            feedLoader(
                apiService,
                authSession,
                this@FirstRunActivity2,
                callback
            )
        }
    }

    fun registerDeviceToken() {
        LoadingDialogFragment().also {
            it.show(
                supportFragmentManager,
                "loading"
            )
            loadingDialog = it
        }

        // success becomes true only for a non-empty "user_token", and only then is "user_type"
        // read. For example, an empty token leaves success false, so device registration runs even
        // if the stored type is GUEST.
        var success = false
        var userType = UserState.NONE
        this@FirstRunActivity2.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(
                this
            ), Context.MODE_PRIVATE
        ).getString("user_token", "").let {
            if (it != null) {
                if (it.length > 0) {
                    success = true

                    userType = getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(
                            this@FirstRunActivity2
                        ), Context.MODE_PRIVATE
                    ).getString("user_type", null)
                        ?.let { type -> UserState.valueOf(type) } ?: UserState.NONE
                }
            }
        }

        // A guest with a token skips device registration and loads the feed instead, with handler
        // code 2 as the callback.
        if (success && userType == UserState.GUEST) {
            loginWithCallback(FirstRunClickHandler(this, 2))
            return
        }

        // The body carries the stored "device_token" (empty string when absent), the fixed
        // platform "ANDROID" and the community id from resources.
        val json = JsonObject().apply {
            addProperty(
                "deviceToken",
                this@FirstRunActivity2.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(
                        this@FirstRunActivity2
                    ), Context.MODE_PRIVATE
                ).getString("device_token", "") ?: ""
            )

            addProperty("platform", "ANDROID")
            addProperty(
                "communityId",
                getString(R.string.community_id)
            )
        }

        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(
                AppContext.get()
            ).connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.build(
                CoroutineHelpers.baseUrl(),
                ApiClientFactory.fromClient(client)
            )
        }
        // The call is created on the calling thread and executed by FirstRunSyncTask on the IO
        // dispatcher.
        val call = RetrofitHolder.retrofit!!.create(ApiService::class.java).registerDevice(json)
        lifecycleScope.launch(Dispatchers.IO) {
            FirstRunSyncTask(
                call,
                this@FirstRunActivity2
            ).run()
        }
    }
}
