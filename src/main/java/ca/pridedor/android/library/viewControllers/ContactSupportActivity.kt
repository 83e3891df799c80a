/*
 * Shows a contact-support screen and sends a support report built from the user's message plus
 * device and app details. onCreate lays out the screen edge to edge, loads the stored user type
 * into userType, and wires the toolbar back action and three clickable views to callback objects.
 * submitReport uses that userType to refuse guests. For everyone else it shows a loading dialog,
 * makes sure the shared Retrofit in RetrofitHolder exists, and assembles a JSON body. It then
 * hands the body to ContactSupportSubmitTask on the IO dispatcher, so onCreate must have run
 * before submitReport is called.
 */
package ca.pridedor.android.library.viewControllers

import app.events.UserState
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import core.AppContext
import base.BaseActivity
import ca.pridedor.android.library.databinding.ActivityContactSupportBinding
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import helpers.CoroutineHelpers
import app.dialogs.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.activity.enableEdgeToEdge
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ContactSupportClickHandler
import app.dialogs2.CalendarHelper
import http.HttpClientBuilder
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import network.RetrofitFactory
import android.preference.PreferenceManager
import app.tasks.ContactSupportSubmitTask
import app.tasks.SupportTopic
import utils.ViewUtils
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ContactSupportActivity : BaseActivity() {

    /**
     * Set once in onCreate from the "user_type" preference, falling back to NONE when nothing is
     * stored.
     */
    lateinit var userType: UserState
    lateinit var binding: ActivityContactSupportBinding
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    var pendingRequest: SupportTopic? = null

    companion object { const val NO_FLAGS = 0 }

    /**
     * Runs the default back handling first, then replaces the exit animation with a fade; the
     * override has to follow it to apply to this transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableEdgeToEdge()

        // The light or dark status bar icon choice comes from a boolean resource, so it can differ
        // per resource qualifier such as night mode.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            setAppearanceLightStatusBars(
                resources.getBoolean(R.bool.is_appearance_light_status_bars)
            )
        }

        // Pads the root by the system bar insets so content is not drawn under the bars after
        // going edge to edge; returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v, insets -> val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(bars.left, bars.top, bars.right, bars.bottom); insets }

        // Opens the same file that PreferenceManager's default shared preferences use.
        val sharedPreferences = getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this@ContactSupportActivity),
            Context.MODE_PRIVATE
        )

        // A stored string that names no UserState constant makes valueOf throw here.
        userType = sharedPreferences.getString("user_type", null)
            ?.let { UserState.valueOf(it) } ?: UserState.NONE

        binding.toolbarContact.apply {
            showBackButton = true

            setOnBack(
                ActivityActionCallback(
                    this@ContactSupportActivity,
                    1
                )
            )
        }

        // One handler class serves all three views, told apart by the codes 0, 1 and 2.
        ViewUtils.onClick(
            ContactSupportClickHandler(
                0,
                this
            ),
            binding.llSupportType
        )

        ViewUtils.onClick(
            ContactSupportClickHandler(
                1,
                this
            ),
            binding.btnSubmitReport
        )

        ViewUtils.onClick(
            ContactSupportClickHandler(
                2,
                this
            ),
            binding.btnViewTickets
        )
    }

    /**
     * For GUEST users it throws before any dialog is shown or request is built, so the caller has
     * to catch it. The loading dialog is created only when there is none or the previous one is
     * not showing, which keeps repeated taps from stacking dialogs.
     */
    fun submitReport(message: String, type: String) {
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }

        if (loadingDialog == null || !loadingDialog!!.isDialogShowing()) {
            loadingDialog = LoadingDialogFragment().also {
                it.show(
                    supportFragmentManager,
                    "loading"
                )
            }
        }

        ViewUtils.hideKeyboard(this)

        val authSession = AuthSession.getInstance()
        // The Retrofit instance with 60-second connect, read and write timeouts is built once and
        // cached in RetrofitHolder; later calls reuse it.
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
        // Yields for example "Android 14 (34)"; result is reused below for the build string.
        var result: String = Build.VERSION.RELEASE
        val androidVersion = "Android " + result + " (" + Build.VERSION.SDK_INT + ")"

        val tz: TimeZone = TimeZone.getDefault()
        // Passing false asks for the standard-time short name even during daylight time, giving
        // for example "EST, America/Toronto".
        val timezone = tz.getDisplayName(false, TimeZone.SHORT) + ", " + tz.id

        val json = JsonObject().apply {
            addProperty("message", message)
            addProperty("type", type)
            addProperty("osType", "ANDROID")
            addProperty("osVersion", androidVersion)
            addProperty("model", Build.MODEL)
            addProperty("manufacturer", Build.MANUFACTURER)

            // Produces versionName plus the version code in parentheses, for example "2.3.1 (45)".
            // longVersionCode is used from API 28 on, where versionCode is deprecated. If the
            // package lookup fails the value is "-". " APK" is appended when the is_sideloaded
            // resource is true, so "- APK" is possible.
            result = try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)

                StringBuilder().run {
                    append(pInfo.versionName)
                    append(" ")

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        append("(" + pInfo.longVersionCode.toString() + ")")
                    } else {
                        append("(" + pInfo.versionCode.toString() + ")")
                    }
                }.toString()
            } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                StringBuilder().run {
                    append("-")
                }.toString()
            }.let {
                it + if (resources.getBoolean(R.bool.is_sideloaded)) {
                    " APK"
                } else {
                    ""
                }
            }.also {
                addProperty(
                    "build", it
                )
            }

            addProperty(
                "network", CalendarHelper.getNetworkType(this@ContactSupportActivity)
            )
            addProperty("timezone", timezone)
        }

        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled if the
        // activity is destroyed; the task also gets the raw message and type alongside the JSON.
        lifecycleScope.launch(Dispatchers.IO) {
            ContactSupportSubmitTask(
                apiService,
                authSession,
                json,
                this@ContactSupportActivity,
                message,
                type,
            ).run()
        }
    }
}
