/*
 * Decides where the app goes once the launch screen has waited for the given delay, reading every
 * flag from the default shared preferences. A device without the first_run flag goes to the
 * first-run screen. A logged-in user with a token is routed by the launch intent's extras to the
 * dashboard, an article or a support ticket, and a guest also posts its guest id from the app-wide
 * scope. Every other case shows a loading dialog, then either fetches client info for a guest with
 * a token or registers the device token on the IO dispatcher.
 */
package app.tasks

import android.app.TaskStackBuilder
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.LibApp
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.FirstRunActivity2
import ca.pridedor.android.library.viewControllers.MainLibActivity
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import ca.pridedor.android.ochapowace.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import core.AppContext
import helpers.CoroutineHelpers
import app.dialogs.LoadingDialogFragment
import app.events.CallbackDispatcher
import app.events.UserState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.HttpClientBuilder
import android.preference.PreferenceManager
import network.RetrofitFactory
import java.util.concurrent.TimeUnit

class MainLibLauncher(
    private val delay: Long,
    private val activity: MainLibActivity,
) {
    /**
     * Must be called from a coroutine, because the delay suspends instead of blocking the thread.
     */
    suspend fun launch() {
        kotlinx.coroutines.delay(delay)
        // A missing key reads as false, so an empty preference store always leads to the first-run
        // screen.
        val firstRun = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
            .getBoolean("first_run", false)
        if (!firstRun) {
            activity.startActivity(Intent(activity, FirstRunActivity2::class.java))
            // Passing 0, 0 turns off the enter and exit animations; each hand-off below does the
            // same before finish removes this activity from the back stack.
            activity.overridePendingTransition(0, 0)
            activity.finish()
            return
        }

        val token = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
            .getString("user_token", "") ?: ""
        // An empty or missing token skips to the loading-dialog path after this block, and so does
        // a token without is_logged_in.
        if (token.length > 0) {
            val isLoggedIn = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
                .getBoolean("is_logged_in", false)
            if (isLoggedIn) {
                val key = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
                    .getString("user_type", null)
                // valueOf throws IllegalArgumentException if the stored text matches no UserState
                // constant.
                var state = if (key == null) UserState.NONE else UserState.valueOf(key)
                // A logged-in user with no stored type counts as registered, and that value is
                // written back so later launches read REGISTERED directly.
                if (state === UserState.NONE) {
                    state = UserState.REGISTERED
                    val editor = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0).edit()
                    editor.putString("user_type", "REGISTERED")
                    editor.apply()
                }
                val isGuest = state.isGuest
                if (isGuest) {
                    val session = AuthSession.getInstance()
                    // The Retrofit instance is built once with 60-second connect, read and write
                    // timeouts and cached in RetrofitHolder, and later launches reuse it.
                    val apiService = (RetrofitHolder.retrofit ?: run {
                        val client = HttpClientBuilder.create(
                            AppContext.context,
                        ).connectTimeout(
                            60L,
                            TimeUnit.SECONDS,
                        ).readTimeout(
                            60L,
                            TimeUnit.SECONDS,
                        ).writeTimeout(
                            60L,
                            TimeUnit.SECONDS,
                        ).build()
                        val conv = CoroutineHelpers.jsonConverter()
                        val clientConf = ApiClientFactory.create(client)
                        val retrofitBuilt = RetrofitFactory.build(conv, clientConf)
                        RetrofitHolder.retrofit = retrofitBuilt
                        retrofitBuilt
                    }).create(ApiService::class.java)

                    // The body is {"guestId": value}, where a missing guest_id is sent as an empty
                    // string.
                    val payload = JsonObject()
                    val guestId = activity.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(activity),
                        0,
                    ).getString("guest_id", "") ?: ""
                    payload.addProperty("guestId", guestId)

                    val lifecycle = activity.application as LibApp
                    // Uses the application's appScope instead of the activity's lifecycleScope,
                    // which ends when the activity finishes a few lines below.
                    lifecycle.appScope.launch {
                        submitJsonRequest(apiService, session, payload)
                    }
                }

                // The crash-report user id is the state name, such as REGISTERED or GUEST.
                FirebaseCrashlytics.getInstance().setUserId(state.name)
                // With no notification extras the dashboard opens; feedItemId plus type opens an
                // article above the dashboard; ticketId opens that ticket; any other notification
                // opens the dashboard with the extras.
                if (!activity.intent.hasExtra("notificationId") &&
                    !activity.intent.hasExtra("notification")
                ) {
                    activity.startActivity(
                        Intent(activity, DashboardActivity2::class.java),
                    )
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                } else if (activity.intent.hasExtra("feedItemId") &&
                    activity.intent.hasExtra("type")
                ) {
                    val dashIntent = Intent(activity, DashboardActivity2::class.java)
                    dashIntent.putExtras(activity.intent)
                    val articleIntent = Intent(activity, ArticleViewerActivity::class.java)
                    articleIntent.putExtras(activity.intent)
                    // Every launch extra is copied, and notification is set to true on the screen
                    // being opened.
                    articleIntent.putExtra("notification", true)
                    // The dashboard is placed beneath the article, so Back from the article leads
                    // to the dashboard.
                    val builder = TaskStackBuilder.create(activity)
                    builder.addNextIntentWithParentStack(dashIntent)
                    builder.addNextIntent(articleIntent)
                    builder.startActivities()
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                } else if (activity.intent.hasExtra("ticketId")) {
                    val ticketIntent = Intent(activity, SupportTicketDetailActivity::class.java)
                    ticketIntent.putExtras(activity.intent)
                    ticketIntent.putExtra("notification", true)
                    activity.startActivity(ticketIntent)
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                } else {
                    val dashIntent = Intent(activity, DashboardActivity2::class.java)
                    dashIntent.putExtras(activity.intent)
                    dashIntent.putExtra("notification", true)
                    activity.startActivity(dashIntent)
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                }
                return
            }
        }

        // The dialog is stored on the activity as loadingDialog, where later code can reach it.
        val dialog = LoadingDialogFragment()
        dialog.show(activity.supportFragmentManager, "loading")
        activity.loadingDialog = dialog

        val tokenFromPrefs = activity.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(activity),
            0,
        ).getString("user_token", "") ?: ""
        // Only a guest that has a token but is not logged in fetches client info, with
        // CallbackDispatcher handling the reply; every other case registers the device token.
        if (tokenFromPrefs.length > 0) {
            val userKey = activity.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(activity),
                0,
            ).getString("user_type", null)
            val userState = if (userKey == null) UserState.NONE else UserState.valueOf(userKey)
            if (userState === UserState.GUEST) {
                activity.fetchClientInfo(CallbackDispatcher(activity, 2))
                return
            }
        }

        // The body looks like {"deviceToken": "...", "platform": "ANDROID", "communityId": value
        // of the community_id string resource}, with a missing device token sent as "".
        val deviceBody = JsonObject()
        val deviceToken = activity.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(activity),
            0,
        ).getString("device_token", "") ?: ""
        deviceBody.addProperty("deviceToken", deviceToken)
        deviceBody.addProperty("platform", "ANDROID")
        deviceBody.addProperty("communityId", activity.getString(R.string.community_id))

        // Same lazily cached Retrofit instance as in the guest branch.
        val apiService = (RetrofitHolder.retrofit ?: run {
            val client = HttpClientBuilder.create(
                AppContext.context,
            ).connectTimeout(
                60L,
                TimeUnit.SECONDS,
            ).readTimeout(
                60L,
                TimeUnit.SECONDS,
            ).writeTimeout(
                60L,
                TimeUnit.SECONDS,
            ).build()
            val conv = CoroutineHelpers.jsonConverter()
            val clientConf = ApiClientFactory.create(client)
            val retrofitBuilt = RetrofitFactory.build(conv, clientConf)
            RetrofitHolder.retrofit = retrofitBuilt
            retrofitBuilt
        }).create(ApiService::class.java)

        val call = apiService.registerDeviceToken(deviceBody)
        // The call and the activity are handed to mainLibCallContinuation on the IO dispatcher,
        // and the coroutine belongs to the activity's lifecycle.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            mainLibCallContinuation(call, activity)
        }
    }
}
