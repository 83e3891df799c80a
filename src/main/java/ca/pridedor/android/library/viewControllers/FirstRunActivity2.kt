package ca.pridedor.android.library.viewControllers

import app.events.UserState
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.v1_2
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import application.AppContext
import base.BaseActivity
import ca.pridedor.android.library.databinding.ActivityFirstRun2Binding
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import contracts.RequestPermissionContract
import coroutines.CoroutineHelpers
import app.dialogs.LoadingDialogFragment
import dispatchers.CoroutineScopes
import edgetoedge.EdgeToEdgeHelper
import errors.ErrorLog
import functional.Consumer2
import app.ui.callbacks.FirstRunClickHandler
import app.ui.callbacks.FirstRunPermissionCallback
import http.HttpClientBuilder
import insets.InsetsController
import insets.ViewInsets
import network.RetrofitFactory
import permissions.PermissionUtils
import preferences.PreferenceNames
import results.ResultLauncher
import app.tasks.FeedLoader
import app.tasks.FirstRunSyncTask
import app.tasks.NotificationKind
import views.ViewUtils
import java.util.concurrent.TimeUnit

/**
 * First-run screen. It asks for the notification permission only where needed, then either logs a
 * guest in or registers the device token.
 */
class FirstRunActivity2 : BaseActivity() {

    lateinit var notificationPermissionLauncher: ResultLauncher
    lateinit var binding: ActivityFirstRun2Binding
    var loadingDialog: LoadingDialogFragment? = null

    companion object {
        /**
         * First run is marked complete before the dashboard opens with "show_error" set. finish()
         * then removes this screen so back does not return to it.
         */
        fun openDashboardWithError(activity: FirstRunActivity2) {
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

        binding = ActivityFirstRun2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this)

        InsetsController(window, window.decorView).apply {
            setAppearanceLightStatusBars(
                resources.getBoolean(R.bool.is_appearance_light_status_bars)
            )
        }

        ViewInsets.setOnApplyWindowInsetsListener(
            binding.scrollView,
            FirstRunPermissionCallback(this)
        )

        notificationPermissionLauncher = registerForResult(
            RequestPermissionContract(),
            FirstRunPermissionCallback(this)
        )

        ViewUtils.onClick(FirstRunClickHandler(this, 0), binding.btnAllowNotifications)
        ViewUtils.onClick(FirstRunClickHandler(this, 1), binding.btnNotNow)

        // Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so registration
        // starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            PermissionUtils.checkPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            registerDeviceToken()
        } else {
            // A user who already declined is not asked again, and registration goes ahead without
            // the permission.
            if (!getSharedPreferences(
                    PreferenceNames.defaultName(
                        this
                    ), Context.MODE_PRIVATE
                ).getBoolean("user_deny_notification_permission", false)
            ) {
                // Both views are hidden first and shown again only on the REQUEST branch. Any
                // other kind leaves them hidden.
                binding.screen1Container.visibility = View.GONE
                binding.buttonsScreen1.visibility = View.GONE

                // Only the first declared NotificationKind is used, so reordering that enum's
                // constants changes which branch runs.
                when (NotificationKind.values()[0]) {
                    NotificationKind.REQUEST -> {
                        binding.screen1Container.visibility = View.VISIBLE
                        binding.buttonsScreen1.visibility = View.VISIBLE
                    }

                    else -> {
                        ErrorLog.unexpectedBranch()
                    }
                }
            } else {
                registerDeviceToken()
            }
        }
    }

    /**
     * Builds the shared Retrofit instance if it is absent, then runs FeedLoader with the given
     * callback on the IO scope.
     */
    fun loginWithCallback(callback: Consumer2) {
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

        CoroutineHelpers.launch(v1_2.C(this), CoroutineScopes.io) {
            FeedLoader(
                apiService,
                authSession,
                this@FirstRunActivity2,
                callback
            ).run()
        }
    }

    /**
     * Shows the loading dialog first. The dialog stays referenced in loadingDialog for whichever
     * path follows, guest login or device registration.
     */
    fun registerDeviceToken() {
        LoadingDialogFragment().also {
            it.show(
                fragmentManager(),
                "loading"
            )
            loadingDialog = it
        }

        var success = false
        var userType = UserState.NONE
        // success is set only when a non-empty "user_token" is stored. The user type is read only
        // in that case; otherwise it stays NONE.
        this@FirstRunActivity2.getSharedPreferences(
            PreferenceNames.defaultName(
                this
            ), Context.MODE_PRIVATE
        ).getString("user_token", "").let {
            if (it != null) {
                if (it.length > 0) {
                    success = true

                    userType = getSharedPreferences(
                        PreferenceNames.defaultName(
                            this@FirstRunActivity2
                        ), Context.MODE_PRIVATE
                    ).getString("user_type", null)
                        ?.let { type -> UserState.valueOf(type) } ?: UserState.NONE
                }
            }
        }

        // A guest with a stored token goes through loginWithCallback instead of registering the
        // device. The return skips the registration request entirely.
        if (success && userType == UserState.GUEST) {
            loginWithCallback(FirstRunClickHandler(this, 2))
            return
        }

        val json = JsonObject().apply {
            // A missing "device_token" is sent as an empty string.
            addProperty(
                "deviceToken",
                this@FirstRunActivity2.getSharedPreferences(
                    PreferenceNames.defaultName(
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

        // Non-guests reach this point without passing through loginWithCallback, so the shared
        // instance may still be unset.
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
        // The call is only created here. FirstRunSyncTask executes it on the IO scope.
        val call = RetrofitHolder.retrofit!!.create(ApiService::class.java).registerDevice(json)
        CoroutineHelpers.launch(v1_2.C(this), CoroutineScopes.io) {
            FirstRunSyncTask(
                call,
                this@FirstRunActivity2
            ).run()
        }
    }
}
