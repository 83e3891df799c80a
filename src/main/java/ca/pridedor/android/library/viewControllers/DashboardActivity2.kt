/*
 * Hosts a four-tab dashboard. One fragment per tab, plus an error screen, is kept alive and
 * switched by hiding the others in a single transaction. Each fragment is added under a fixed tag,
 * so after recreation onRestoreInstanceState can find the fragments again; onSaveInstanceState
 * stores the selected tab, the indicator slot and the error flag. A sliding indicator view under
 * the bottom nav is placed from the nav width, either directly or by spring animation. Popups go
 * through a queue that is turned off in onPause and back on in onResume. Device token, version
 * check and notification requests share one lazily built Retrofit in RetrofitHolder and run on IO
 * coroutines. onCreate must run first because binding, popupQueueManager, navIndicator and
 * userType are lateinit.
 */
package ca.pridedor.android.library.viewControllers

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.activity.enableEdgeToEdge
import androidx.dynamicanimation.animation.DynamicAnimation

import app.events.UserState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ui.callbacks.DashboardPermissionCallback
import app.ui.callbacks.DashboardActionCallback

import ca.pridedor.android.library.databinding.ActivityDashboard2Binding
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.ochapowace.R

import com.google.gson.JsonObject

import com.google.android.play.core.appupdate.AppUpdateManagerFactory


import base.BaseActivity

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce


import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder

import http.HttpClientBuilder

import core.AppContext

import network.RetrofitFactory

import app.database.forms.FeedActionHandler

import update.PendingDialog

import app.dashboard2.BottomNavListener

import app.dialogs2.CleanupRunnable
import app.dialogs2.PopupQueue


import android.preference.PreferenceManager


import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission


import app.tasks.appVersionChecker
import app.tasks.loadDashboardData
import app.tasks.DashboardDataTask
import app.tasks.DashboardLayoutListener
import app.tasks.DashboardListener

import helpers.CoroutineHelpers


import app.dashboard.ProfileFragment
import app.dashboard.GuestDashboardFragment
import app.dashboard.DataMarker
import app.dashboard.LikedFeedFragment
import app.dashboard.LoginBottomSheet
import app.dashboard.DashboardFragment
import app.dashboard.DashboardOwner
import app.dashboard.ErrorFragment
import app.dashboard.CalendarFragment

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import java.util.concurrent.TimeUnit

/**
 * Also implements DashboardOwner and DataMarker, so helper classes such as the nav listeners and
 * callbacks are given this activity and call back into its show and move methods.
 */
class DashboardActivity2 : BaseActivity(), DashboardOwner, DataMarker {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDashboard2Binding

    /**
     * Null until first shown. Keeping the references lets tab switches hide and show existing
     * fragments instead of recreating them. onRestoreInstanceState fills them again by tag.
     */
    var homeFragment: DashboardFragment? = null
    var calendarFragment: CalendarFragment? = null
    var likedFragment: LikedFeedFragment? = null
    var profileFragment: ProfileFragment? = null
    var guestFragment: GuestDashboardFragment? = null
    var errorFragment: ErrorFragment? = null

    /**
     * Set true by showErrorFragment and saved under "error_visible", so a recreated activity shows
     * the error screen again instead of a tab.
     */
    var errorVisible = false
    /**
     * Read from preferences in onCreate; decides whether the profile tab holds ProfileFragment or
     * GuestDashboardFragment.
     */
    lateinit var userType: UserState
    lateinit var popupQueueManager: PopupQueue

    /**
     * Created in onCreate and inserted as child 0 of navBarContainer, so it is drawn beneath the
     * container's other children.
     */
    lateinit var navIndicator: View

    /**
     * Slot 0 to 3 the indicator sits on; saved and restored so the indicator returns to the same
     * tab.
     */
    var currentIndicatorIndex = defaultMode

    /**
     * Kept so a new swipe can cancel a spring that is still running before it starts another.
     */
    var indicatorAnimator: SpringAnimation? = null
    var indicatorReady = false

    val maxSwipeDistance = 800f

    companion object {
        /**
         * Slot of the home tab, used when no saved index exists.
         */
        const val defaultMode = 0
    }

    // Handles device token registration
    fun registerDeviceToken() {
        // Builds the shared Retrofit only when RetrofitHolder has none, with 60-second connect,
        // read and write timeouts. checkAppVersion and handleNotification repeat the same setup,
        // so whichever runs first creates it.
        val authSession = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val httpClient = HttpClientBuilder.create(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(),
                ApiClientFactory.forClient(httpClient))
        }
        // On this path the holder was either already set or assigned just above, so the non-null
        // assertion has a value to read.
        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        // Request body: the stored device token, or an empty string when the key is absent, plus
        // the fixed platform name.
        val jsonObject = JsonObject().apply {
            addProperty("deviceToken",
                getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this@DashboardActivity2),
                    Context.MODE_PRIVATE)
                    .getString("device_token", "") ?: "")
            addProperty("platform",
                "ANDROID")
        }

        // Runs on the IO dispatcher inside lifecycleScope, so the request is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            loadDashboardData(authSession, apiService, jsonObject, this@DashboardActivity2) }
    }

    // Shows emergency alerts if necessary
    fun showEmergencyAlertIfNeeded() {
        // Both handles point to the same default preferences file.
        val prefStore = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE)

        val prefStoreRun = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE)

        // UserState.valueOf throws IllegalArgumentException if the stored text is not a constant
        // name; a missing key gives NONE.
        val userTypeCheck = prefStoreRun
            .getString("user_type",
                null)
            ?.let { UserState.valueOf(it) } ?: UserState.NONE

        // Guests use one boolean flag. Registered users use a JSON object keyed by the stored
        // email. An entry of false for the current email suppresses the popup. A missing entry
        // makes get() return null, so asBoolean throws, the catch yields true, and the popup is
        // queued.
        val shouldShowEmergencyPopup =
            if (userTypeCheck.isGuest()) {
                prefStore.getBoolean("should_show_critical_alerts_setup_for_guest",
                    true)
            } else {
                val currentUserEmail = prefStore
                    .getString("email",
                        "") ?: ""

                val showAlertsMap = prefStore
                    .getString("should_show_critical_alerts_setup",
                        "{}") ?: "{}"

                val gson = com.google.gson.Gson()

                // The default "{}" parses to an empty object, so a user with no saved map falls
                // through to the catch and gets the popup.
                val jsonObject = gson.fromJson(showAlertsMap ,
                    JsonObject::class.java)

                try {
                    jsonObject.get(currentUserEmail).asBoolean
                } catch (e: Exception) {
                    true
                }
            }

        // The popup is queued, not shown; the queue displays it later while enabled.
        if (shouldShowEmergencyPopup) {
            val dialogCallback = DashboardActionCallback(this@DashboardActivity2, 5)
            popupQueueManager.enqueue(3, "emergency_alert", dialogCallback)
        }
    }

    // Show Fragment helpers
    fun showErrorFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransactor = fragmentManager.beginTransaction()

        binding.dashboardToolbar.setShowSearchButton(false)
        // Stays false only when no error fragment exists yet, which selects the add branch below.
        var ableToShowError = false

        // Hide existing fragments
        if (homeFragment != null) {
            fragmentTransactor.hide(homeFragment!!)
        }
        if (calendarFragment != null) {
            fragmentTransactor.hide(calendarFragment!!)
        }
        if (likedFragment != null) {
            fragmentTransactor.hide(likedFragment!!)
        }
        if (profileFragment != null) {
            fragmentTransactor.hide(profileFragment!!)
        }
        if (guestFragment != null) {
            fragmentTransactor.hide(guestFragment!!)
        }
        if (errorFragment != null) {
            fragmentTransactor.show(errorFragment!!)
            ableToShowError = true
        }

        // Add new fragments
        if (!ableToShowError) {
            errorFragment = ErrorFragment()
            fragmentTransactor.add(R.id.fragment_controller, errorFragment!!, "ERROR")
        }
        // commit() only schedules the transaction; calling it after the state has been saved
        // throws IllegalStateException, so every show method must run before onSaveInstanceState.
        fragmentTransactor.commit()

        errorVisible = true
    }

    /**
     * Same hide-then-show pattern as the error screen; the calendar is created once and then only
     * shown again.
     */
    fun showCalendarFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransactor = fragmentManager.beginTransaction()

        binding.dashboardToolbar.setShowSearchButton(false)

        var ableToShowCalendar = false

        // Hide existing fragments
        if (homeFragment != null) {
            fragmentTransactor.hide(homeFragment!!)
        }
        if (likedFragment != null) {
            fragmentTransactor.hide(likedFragment!!)
        }
        if (profileFragment != null) {
            fragmentTransactor.hide(profileFragment!!)
        }
        if (guestFragment != null) {
            fragmentTransactor.hide(guestFragment!!)
        }
        if (errorFragment != null) {
            fragmentTransactor.hide(errorFragment!!)
        }
        if (calendarFragment != null) {
            ableToShowCalendar = true
            fragmentTransactor.show(calendarFragment!!)
        }

        // Add new fragments
        if (!ableToShowCalendar) {
            calendarFragment = CalendarFragment()
            fragmentTransactor.add(R.id.fragment_controller, calendarFragment!!, "CALENDAR")
        }
        fragmentTransactor.commit()
    }

    /**
     * The only tab that shows the search button.
     */
    fun showHomeFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransactor = fragmentManager.beginTransaction()

        binding.dashboardToolbar.setShowSearchButton(true)

        // Hide existing fragments
        if (calendarFragment != null) {
            fragmentTransactor.hide(calendarFragment!!)
        }
        if (likedFragment != null) {
            fragmentTransactor.hide(likedFragment!!)
        }
        if (profileFragment != null) {
            fragmentTransactor.hide(profileFragment!!)
        }
        if (guestFragment != null) {
            fragmentTransactor.hide(guestFragment!!)
        }
        if (errorFragment != null) {
            fragmentTransactor.hide(errorFragment!!)
        }

        // Add new fragments
        homeFragment?.let { dashboardFrag ->
            fragmentTransactor.show(dashboardFrag)

            // For guests, marks in the fragment's lazy page loader the flag of the page currently
            // shown in its view pager, or of page 0 when the fragment has no binding yet.
            if (dashboardFrag.userType == UserState.GUEST) {
                dashboardFrag.lazyPageLoader.value.flags[
                    if (dashboardFrag.binding != null && dashboardFrag.binding!!.dashboardViewpager != null)
                        dashboardFrag.binding!!.dashboardViewpager.currentItem
                    else
                        0] = true
            }
        } ?: run {
            // On first creation, feed data passed in the intent is forwarded as the arguments
            // "feed" and "likedIds"; without the "feed_response" extra the fragment gets no
            // arguments.
            homeFragment = if (intent.hasExtra("feed_response")) {
                val feedResponse = intent.getParcelableExtra<FeedResponse>("feed_response")
                val jsonLikedIds = intent.getStringExtra("json_liked_ids")

                val bundle = Bundle().apply {
                    putParcelable("feed", feedResponse)
                    putString("likedIds", jsonLikedIds)
                }
                DashboardFragment().apply {
                    arguments = bundle
                }
            } else {
                DashboardFragment()
            }
            fragmentTransactor.add(R.id.fragment_controller, homeFragment!!, "HOME")
        }
        fragmentTransactor.commit()
    }

    /**
     * Unlike the other tabs, an existing liked fragment is refreshed on each visit: the spinner is
     * turned on and fetchLikes runs again.
     */
    fun showLikedFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransactor = fragmentManager.beginTransaction()

        binding.dashboardToolbar.setShowSearchButton(false)

        // Hide existing fragments
        if (homeFragment != null) {
            fragmentTransactor.hide(homeFragment!!)
        }
        if (calendarFragment != null) {
            fragmentTransactor.hide(calendarFragment!!)
        }
        if (profileFragment != null) {
            fragmentTransactor.hide(profileFragment!!)
        }
        if (guestFragment != null) {
            fragmentTransactor.hide(guestFragment!!)
        }
        if (errorFragment != null) {
            fragmentTransactor.hide(errorFragment!!)
        }

        // Add new fragments
        likedFragment?.let {
            fragmentTransactor.show(it)
            it.swipeRefresh.isRefreshing = true
            it.fetchLikes(null, false)
        } ?: run {
            likedFragment = LikedFeedFragment()

            fragmentTransactor.add(R.id.fragment_controller, likedFragment!!, "LIKED")
        }
        fragmentTransactor.commit()
    }

    /**
     * Registered users and guests share tag "PROFILE", and each branch removes the other kind
     * first, so at most one profile-tab fragment exists at a time.
     */
    fun showProfileFragment() {
        val fragmentManager = supportFragmentManager
        var ableToShowProfile = false

        val fragmentTransactor = fragmentManager.beginTransaction()

        binding.dashboardToolbar.setShowSearchButton(false)

        // Hide existing fragments
        if (homeFragment != null) {
            fragmentTransactor.hide(homeFragment!!)
        }
        if (calendarFragment != null) {
            fragmentTransactor.hide(calendarFragment!!)
        }
        if (likedFragment != null) {
            fragmentTransactor.hide(likedFragment!!)
        }
        if (errorFragment != null) {
            fragmentTransactor.hide(errorFragment!!)
        }

        // Add new fragments
        if (userType == UserState.REGISTERED) {
            // Covers a user who signed in since the guest fragment was created; the stale guest
            // screen is dropped in the same transaction.
            guestFragment?.let {
                fragmentTransactor.remove(it)
            }
            guestFragment = null

            profileFragment?.let {
                ableToShowProfile = true
                fragmentTransactor.show(it)
            }

            if (!ableToShowProfile) {
                profileFragment = ProfileFragment()
                fragmentTransactor.add(R.id.fragment_controller, profileFragment!!, "PROFILE")
            }

        } else {
            profileFragment?.let {
                fragmentTransactor.remove(it)
            }
            profileFragment = null

            guestFragment?.let {
                ableToShowProfile = true
                fragmentTransactor.show(it)
            }

            if (!ableToShowProfile) {
                guestFragment = GuestDashboardFragment()
                fragmentTransactor.add(R.id.fragment_controller, guestFragment!!, "PROFILE")
            }
        }

        fragmentTransactor.commit()
    }

    /**
     * Gives navBarContainer the translation range of the indicator. The bounds equal the
     * indicator's start position on slot 0 and on slot 3 in moveNavIndicator. Example at width
     * 1080 px and density 2.75: 8 dp = 22 and 4 dp = 11, item 270, min 33, max 810 + 33 = 843.
     */
    fun updateNavBarTranslationLimits() {
        // A width of 0 means the nav has not been laid out yet; the limits would all collapse to
        // the margins.
        if (binding.dashboardBottomNav.width == 0) return

        val resources = resources

        val navBarMenuStartMargin = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            )
            .toInt()

        val menuItemBetweenSpaceOvershoot = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            )
            .toInt()

        // Four tabs share the width equally; integer division drops the remainder.
        val menuItemSize = binding.dashboardBottomNav.width / 4
        val leftPadding = navBarMenuStartMargin + menuItemBetweenSpaceOvershoot
        val rightPadding = (menuItemSize * 3) + navBarMenuStartMargin + menuItemBetweenSpaceOvershoot

        binding.navBarContainer.setMinTranslationX(leftPadding)
        binding.navBarContainer.setMaxTranslationX(rightPadding)
    }

    // Provides basic listeners and window flags for the activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must happen before anything else here because the remaining setup reads binding.
        binding = ActivityDashboard2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        popupQueueManager = PopupQueue(this)

        navIndicator = View(this).apply {
            background = getDrawable(R.drawable.background_nav_indicator)
        }

        // Index 0 puts the indicator below the nav items so they draw on top of it.
        binding.navBarContainer.addView(navIndicator, 0)

        // Layout and swipe events on the nav are handed to helper listeners that receive this
        // activity.
        binding.dashboardBottomNav.viewTreeObserver.addOnGlobalLayoutListener(DashboardLayoutListener(this))
        binding.navBarContainer.setSwipeListener(DashboardListener(this))

        // Edge-to-edge drawing is why the two inset listeners below add system bar padding
        // themselves.
        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).run {
            setAppearanceLightStatusBars(resources.getBoolean(R.bool.is_appearance_light_status_bars))
        }

        // The nav bar keeps clear of the system navigation bar, the root of the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.dashboardBottomNav) { v, insets ->
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom); insets }
        // Root gets top padding equal to the status bar inset, keeping content below it.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.paddingRight, v.paddingBottom); insets }

        // Same parsing as in showEmergencyAlertIfNeeded; an unknown stored name throws here during
        // onCreate.
        val userTypeCheck = getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE
        ).run {
            getString("user_type", null)?.let { stateString ->
                UserState.valueOf(stateString)
            } ?: UserState.NONE
        }
        userType = userTypeCheck

        binding.dashboardToolbar.setShowSearchButton(true)
        binding.dashboardToolbar.setOnMenu(DashboardActionCallback(this@DashboardActivity2, 4))

        // A null tint list makes the bottom nav draw the icons in their own colors.
        binding.dashboardBottomNav.itemIconTintList = null
        binding.dashboardBottomNav.setOnItemSelectedListener(
            BottomNavListener(this@DashboardActivity2)
        )

        // Guests get a badge with no number on the profile tab; background and text share
        // colorAccent, so it shows as a plain accent dot.
        if (userType == UserState.GUEST) {
            binding.dashboardBottomNav
                .getOrCreateBadge(R.id.profileFragment)
                .clearNumber()
            binding.dashboardBottomNav
                .getOrCreateBadge(R.id.profileFragment)
                .setBackgroundColor(getColor(R.color.colorAccent))
            binding.dashboardBottomNav
                .getOrCreateBadge(R.id.profileFragment)
                .setBadgeTextColor(getColor(R.color.colorAccent))
        }

        // If there is no saved instance state, then load the default mode fragment (Home Page)
        // Otherwise, let the onRestoreInstanceState method handle the restoration + bottom nav state
        if (savedInstanceState == null) {
            // Only on a fresh start; after recreation onRestoreInstanceState picks the screen
            // instead.
            if  (intent.getBooleanExtra("show_error", false)) {
                showErrorFragment()
            } else {
                showHomeFragment()
            }
        }

        // Register the permission result callback
        registerForActivityResult(
            RequestPermission(),
            DashboardPermissionCallback(this@DashboardActivity2)
        )

        // If opening notification
        if (intent.hasExtra("notification")) {
            // Without a "notificationId" string the notification extra is ignored.
            val notificationId = intent.getStringExtra("notificationId")
            notificationId?.let { notifId ->
                handleNotification(notifId)
            }
        }

        // If the user's registered
        if (userType == UserState.REGISTERED) {
            // If the last sent token was more than 12 hours ago (or doesn't exist), send it again
            val prefStore = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)

            // A missing timestamp reads as 0, so the difference is always past the threshold and
            // the token is sent. 12 * 60 * 60 * 1000 = 43,200,000 ms fits in Int.
            val sentTime = prefStore.getLong("device_token_sent_time", 0L)
            if (System.currentTimeMillis() - sentTime >= 12 * 60 * 60 * 1000) {
                registerDeviceToken()
            }
        }

        getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE
        ).run {
            // Queued under "release_notes"; shown later by the queue, not here.
            if (getBoolean("should_show_release_notes", false)) {
                val dialogCallback = DashboardActionCallback(
                    this@DashboardActivity2, 0
                )
                popupQueueManager.enqueue(1, "release_notes", dialogCallback)
            }
        }

        // If the extras show login is true, then open login bottom sheet
        if (intent.getBooleanExtra("show_login", false)) {
            // Opens the login sheet with go2register false.
            val loginSheet = LoginBottomSheet().apply {
                val bundle = Bundle().apply {
                    putBoolean("go2register", false)
                }
                arguments = bundle
            }
            loginSheet.show(supportFragmentManager, "LoginSheet")
        }
    }

    /**
     * Drops this queue's pending popups and clears its busy flag.
     */
    override fun onDestroy() {
        super.onDestroy()

        popupQueueManager.queue.clear()
        popupQueueManager.busy = false
    }

    /**
     * Disabling the queue keeps popups from being started while the activity is in the background.
     */
    override fun onPause() {
        super.onPause()
        popupQueueManager.enabled = false
    }

    // Restores the fragments and the screen that was shown before the activity was destroyed
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        homeFragment = supportFragmentManager.findFragmentByTag("HOME") as? DashboardFragment
        calendarFragment = supportFragmentManager.findFragmentByTag("CALENDAR") as? CalendarFragment
        likedFragment = supportFragmentManager.findFragmentByTag("LIKED") as? LikedFeedFragment
        errorFragment = supportFragmentManager.findFragmentByTag("ERROR") as? ErrorFragment

        // "PROFILE" may hold either kind. The one that matches the current userType is kept; the
        // other is removed, so showProfileFragment then builds the correct one.
        val tempProfileFragment = supportFragmentManager.findFragmentByTag("PROFILE")

        if (tempProfileFragment is ProfileFragment) {
            if (userType == UserState.REGISTERED) {
                profileFragment = tempProfileFragment
            } else {
                supportFragmentManager.beginTransaction()
                    .run {
                        remove(tempProfileFragment)
                        commit()
                    }
            }

        } else if (tempProfileFragment is GuestDashboardFragment) {
            if (userType != UserState.REGISTERED) {
                guestFragment = tempProfileFragment
            } else {
                supportFragmentManager.beginTransaction()
                    .run {
                        remove(tempProfileFragment)
                        commit()
                    }
            }
        }

        currentIndicatorIndex = savedInstanceState.getInt("current_indicator_index",
            defaultMode)
        errorVisible = savedInstanceState.getBoolean("error_visible",
            false)

        if (errorVisible) {
            showErrorFragment()
        } else {
            // A saved value of -1 (no known item selected) matches no branch, so no screen is
            // shown.
            when (savedInstanceState.getInt("current_fragment")) {
                0 -> showHomeFragment()
                1 -> showCalendarFragment()
                2 -> showLikedFragment()
                3 -> showProfileFragment()
            }
        }
        // Posted so it runs after the bottom nav is laid out; both methods return early on width
        // 0.
        binding.dashboardBottomNav.post { moveNavIndicator(currentIndicatorIndex, false); updateNavBarTranslationLimits() }
    }

    // Shows emergency alerts & release notes if necessary
    override fun onResume() {
        // When the queue is idle and holds entries, processing is restarted with a CleanupRunnable
        // after 500 ms.
        super.onResume()
        popupQueueManager.enabled = true
        if (!popupQueueManager.busy && !popupQueueManager.queue.isEmpty()) {
            popupQueueManager.handler.postDelayed(CleanupRunnable(popupQueueManager,
                0),
                500L)
        }
    }

    // Records which menu item is selected for state restoration
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Maps the selected menu item to the index that onRestoreInstanceState switches on; any
        // other id gives -1.
        val fragmentId = when (binding.dashboardBottomNav.selectedItemId) {
            R.id.homeFragment -> 0
            R.id.calendarFragment -> 1
            R.id.likedFragment -> 2
            R.id.profileFragment -> 3
            else -> -1
        }

        outState.putInt("current_fragment",
            fragmentId)
        outState.putInt("current_indicator_index",
            currentIndicatorIndex)
        outState.putBoolean("error_visible",
            errorVisible)
    }

    // Checks for app updates
    override fun onStart() {
        super.onStart()

        if (popupQueueManager.queue.size < 1) {
            val prefStore = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)

            if (System.currentTimeMillis() - prefStore.getLong("apk_version_check_time", 0L)
                >= 12 * 60 * 60 * 1000) {
                val isSideloaded = resources.getBoolean(R.bool.is_sideloaded)
                // Sideloaded builds use the server version check and skip the Play update flow.
                if (isSideloaded) {
                    checkAppVersion()
                    return
                }
                val pendingDialog = PendingDialog(this)
                val activity = pendingDialog.activity
                // The Play update manager prefers the application context and falls back to the
                // activity.
                val updateManager = AppUpdateManagerFactory.create(activity.applicationContext ?: activity)
                // Asynchronous task; the handler below receives the update info only on success,
                // and failures are not handled here.
                val appUpdateInfoTask = updateManager.appUpdateInfo

                // An immediate update that is cancelled or fails closes the app.
                val activityHolder = activity.registerForActivityResult(StartIntentSenderForResult()) { result ->
                    if (result.resultCode != RESULT_OK) pendingDialog.activity.finish()
                }
                // Receives the dialog, the update manager and the result launcher, which it needs
                // to start an update flow.
                val listener = FeedActionHandler(pendingDialog,
                    updateManager,
                    activityHolder
                )

                appUpdateInfoTask.addOnSuccessListener { info -> listener.invoke(info) }
            }
        }
    }

    /** Navigation Indicator Logic **/

    fun moveNavIndicator(
        index: Int,
        isSwiping: Boolean
    ) {
        val navView = binding.dashboardBottomNav

        // Before layout the width is 0 and every size would be wrong, so nothing moves.
        if (navView.width == 0) return

        val resources = resources

        val navBarMenuStartMargin = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            )
            .toInt()

        val menuItemBetweenSpaceOvershoot = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            )
            .toInt()

        val menuItemSize = navView.width / 4

        val indicatorWidth = menuItemSize - (menuItemBetweenSpaceOvershoot * 2)
        val indicatorHeight = navView.height - TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            )
            .toInt()

        val startX = navBarMenuStartMargin.toFloat() + (menuItemSize * index) + menuItemBetweenSpaceOvershoot

        // Apply width, height, AND gravity
        // This overrides any style settings
        navIndicator.layoutParams = FrameLayout.LayoutParams(indicatorWidth, indicatorHeight).apply {
            gravity = Gravity.CENTER_VERTICAL
        }

        // Swipes animate to startX with a spring (damping 0.75, stiffness 1500) after cancelling
        // any running spring; other calls jump there directly.
        if (isSwiping) {
            indicatorAnimator?.cancel()

            indicatorAnimator = SpringAnimation(navIndicator, DynamicAnimation.TRANSLATION_X, startX).apply {
                spring = SpringForce(startX).apply {
                    setDampingRatio(0.75f)
                    setStiffness(1500f)
                }
                start()
            }
        } else {
            navIndicator.translationX = startX
        }
    }

    /** Version Checking Helper **/

    fun checkAppVersion() {
        val authSession = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val httpClient = HttpClientBuilder.create(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.forClient(httpClient))
        }
        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        lifecycleScope.launch(Dispatchers.IO) {
            appVersionChecker(authSession, this@DashboardActivity2, apiService) }
    }

    /** Notification Helper **/

    fun handleNotification(notificationId: String) {
        val authSession = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val httpClient = HttpClientBuilder.create(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.forClient(httpClient))
        }
        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        val userTypeCheck = getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE
        ).run {
            getString("user_type", null)?.let { stateString ->
                UserState.valueOf(stateString)
            } ?: UserState.NONE
        }

        lifecycleScope.launch(Dispatchers.IO) {
            DashboardDataTask(userTypeCheck, apiService, authSession, notificationId, this@DashboardActivity2).run() }
    }
}
