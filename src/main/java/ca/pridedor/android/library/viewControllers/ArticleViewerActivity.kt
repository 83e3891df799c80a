/*
 * Shows one feed item (job, news, event, document or form) as a header plus a type-specific
 * fragment, taking the Feed either from a parcelable extra or handing an id to a fetch task.
 * onCreate picks the path: a notification or data-id launch calls loadFeed, which shows a loading
 * dialog and runs ArticleFetchTask on the IO dispatcher, while a parcelable launch sets feed and
 * calls populateViews and then loadUserData directly. The feed property is shared state read by
 * populateViews and onRequestPermissionsResult, so it must be assigned before either runs. Each
 * network entry point lazily builds one Retrofit in RetrofitHolder and reads the stored user type
 * before launching its task. Calendar access is requested under request code 2, and the result
 * handler chooses the calendar action from the feed type.
 */
package ca.pridedor.android.library.viewControllers

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.dashboard.ArticleViewerHost
import app.dashboard.EventsViewerFragment
import app.dashboard.FormViewerFragment
import app.dashboard.JobViewerFragment
import app.dashboard.NewsViewerFragment
import app.dashboard.PdfViewerFragment
import app.dialogs.LoadingDialogFragment
import app.dialogs.SimpleAlertDialog
import app.dialogs2.CalendarHelper
import app.db.DatabaseProvider
import app.events.UserState
import app.tasks.articleFetchContinuation
import app.tasks.ArticleFetchTask
import app.tasks.ArticleFetchTask2
import app.tasks.ArticleViewerHolder
import app.tasks.ArticleViewerHolder2
import app.tasks.FileOpener
import app.ui.callbacks.ArticleFeedAction
import app.ui.callbacks.ArticleViewerClickHandler
import app.ui.callbacks.ArticleViewerUpdater
import app.ui.callbacks.DeferredAction
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.FormSyncCallback
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.databinding.ActivityArticleViewerBinding
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.library.models.isAccessGroup
import ca.pridedor.android.library.models.isAccessPrivate
import ca.pridedor.android.ochapowace.R
import androidx.activity.enableEdgeToEdge
import helpers.CoroutineHelpers
import core.AppContext
import network.RetrofitFactory
import android.preference.PreferenceManager
import http.HttpClientBuilder
import java.lang.Thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Implements ArticleViewerHost, whose loadFeedById override lets hosted code ask this activity to
 * fetch another item by id.
 */
class ArticleViewerActivity : AppCompatActivity(), ArticleViewerHost {

    /**
     * Assigned first thing in onCreate; every view access in this class goes through this binding.
     */
    lateinit var bindind: ActivityArticleViewerBinding

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException;
     * onCreate assigns it only on the parcel path, so on the fetch paths it must be set before
     * populateViews or the permission result handler run.
     */
    lateinit var feed: Feed

    @JvmField var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindind = ActivityArticleViewerBinding.inflate(layoutInflater)
        setContentView(bindind.root)
        
        // Content now draws behind the system bars, which is why the root receives inset padding
        // below.
        enableEdgeToEdge()

        // Status bar icon colour comes from a boolean resource, so it can vary with resource
        // qualifiers instead of being fixed in code.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = resources.getBoolean(R.bool.is_appearance_light_status_bars)

        ViewCompat.setOnApplyWindowInsetsListener(bindind.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the system-bar insets keeps the toolbar and content clear of the
            // bars; the insets are returned unconsumed so child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // get article object from bundle.
        val isNotification = intent.getBooleanExtra("notification", false)
        // Only consulted when the launch is not a notification.
        val dataId = intent.getStringExtra("extra_data_id")
        
        bindind.toolbar.showBackButton = true
        // The toolbar back arrow goes through onBackPressed, so it gets the same approval-fragment
        // check as the system back key.
        bindind.toolbar.setToolbarBackListener { onBackPressed() }

        if (isNotification) {
            // load the articles specifically
            val notificationId = intent.getStringExtra("notificationId")
            val feedItemId = intent.getStringExtra("feedItemId")
            intent.getStringExtra("type")

            if (feedItemId == null) {
                // notifications always should have feedItemId
                Toast.makeText(this, R.string.toast_error_fetching_info, Toast.LENGTH_SHORT).show()
                finish()
                return
            }

            // Keeps the screen on while this window is visible; only the two fetch paths set it, a
            // parcel launch does not.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // DeferredAction serves as the () -> Any? callback that loadFeed hands to
            // ArticleFetchTask, carrying the notification id, which may be null.
            loadFeed(feedItemId, DeferredAction(0, this, notificationId))
        } else {
            // An empty id is treated like a missing one and falls through to the parcel path.
            if (dataId != null && dataId.isNotEmpty()) {
                // load data
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // ActivityActionCallback plays the same callback role here as DeferredAction does
                // on the notification path.
                loadFeed(dataId, ActivityActionCallback(this, 0))
            }
            else {
                // extract data or die
                val tempFeed = intent.getParcelableExtra<Feed>("extra_article")
                if (tempFeed != null) {
                    feed = tempFeed
                } else {
                    Toast.makeText(this, R.string.toast_error_fetching_info, Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }

                // On this path feed is already set, so the header and fragment are built
                // synchronously before the user data load starts.
                populateViews()
                loadUserData()
            }
        }

        // Reached on the fetch paths and the parcel path, but not after an early finish() and
        // return; the runnable is posted to the main looper 700 ms later, after onCreate has
        // returned.
        val showLoginPrompt = intent.getBooleanExtra("show_register_dialog", false)
        if (showLoginPrompt) {
            Handler(Looper.getMainLooper()).postDelayed(ArticleViewerUpdater(this, 1), 700)
        }
    }

    /**
     * Requires feed to be set. Each call replaces whatever fragment the container already holds,
     * so calling this twice leaves a single fragment in the container.
     */
    fun populateViews() {
        bindind.vDot.visibility = View.VISIBLE
        bindind.articleType.text = feed.getHumanReadableType(resources)

        val articleDate = feed.publishedOn
        // An empty publishedOn shows a dash instead of a relative time.
        if (articleDate.isNotEmpty()) {

            val removeDate = articleDate
            // The quoted 'Z' is matched as a literal and carries no zone, so the UTC zone set next
            // is what makes the stamp read as UTC rather than device time; text not matching the
            // pattern makes parse throw ParseException, and the elvis fallback to now only covers
            // a null result.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val parsedDate: Date = sdf.parse(removeDate) ?: Date()
            // minResolution 0 lets spans under a minute print in seconds; a stamp 90 seconds old
            // gives a one-minute span, since 90,000 ms is at least a minute but under an hour and
            // divides down to 1.
            val relative = DateUtils.getRelativeTimeSpanString(parsedDate.time, System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_ALL)
            bindind.articleDate.text = getString(R.string.label_posted_date, relative)

        } else bindind.articleDate.setText("-")

        bindind.articleHeadline.setText(feed.headline)

        // An empty tagline hides its view instead of showing a blank line.
        if (feed.tagline.isEmpty()) bindind.articleTagLine.visibility = View.GONE
        else bindind.articleTagLine.setText(feed.tagline)

        // Populate the main content of the page.
        val supportFragmentManager = supportFragmentManager
        // One transaction object serves whichever branch matches; the UNKNOWN branch never commits
        // it.
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Every fragment branch passes the same feed under the key "feed"; they differ only in
        // fragment type and extra wiring.
        when (feed.feedItemType) {
            Feed.FeedItemType.JOB -> {
                val fragment = JobViewerFragment()
                val args = Bundle()
                args.putParcelable("feed", feed)
                fragment.arguments = args
                fragment.viewerHost = ArticleViewerHolder(this)

                // Reordering lets the FragmentManager optimise the replace within this
                // transaction.
                fragmentTransaction.setReorderingAllowed(true)
                fragmentTransaction.replace(R.id.fragment_controller, fragment, null)
                fragmentTransaction.commit()
            }
            Feed.FeedItemType.NEWS -> {
                val news = NewsViewerFragment()
                val args = Bundle()
                args.putParcelable("feed", feed)
                news.arguments = args

                fragmentTransaction.setReorderingAllowed(true)
                fragmentTransaction.replace(R.id.fragment_controller, news, null)
                fragmentTransaction.commit()

            }
            Feed.FeedItemType.EVENTS -> {
                val event = EventsViewerFragment()
                val args = Bundle()
                args.putParcelable("feed", feed)
                event.arguments = args
                // Events receive ArticleViewerHolder2 through viewModel, while jobs receive
                // ArticleViewerHolder through viewerHost.
                event.viewModel = ArticleViewerHolder2(this)

                fragmentTransaction.setReorderingAllowed(true)
                fragmentTransaction.replace(R.id.fragment_controller, event, null)
                fragmentTransaction.commit()

            }
            Feed.FeedItemType.DOCUMENT -> {
                val fragment = PdfViewerFragment()
                val args = Bundle()
                args.putParcelable("feed", feed)
                fragment.arguments = args

                fragmentTransaction.setReorderingAllowed(true)
                fragmentTransaction.replace(R.id.fragment_controller, fragment, null)
                fragmentTransaction.commit()

                // Documents can be printed from the toolbar
                bindind.toolbar.showPrintButton = true
                // FileOpener wraps the PDF fragment instance committed just above, so the toolbar
                // menu acts on that fragment.
                bindind.toolbar.setToolbarMenuListener(FileOpener(fragment))
            }
            Feed.FeedItemType.FORM -> {
                val fragment = FormViewerFragment()
                val args = Bundle()
                args.putParcelable("feed", feed)
                // The result is forwarded only when the extra exists; a present but null value
                // becomes an empty string.
                if (intent.hasExtra("extra_form_result")) args.putString("result", intent.getStringExtra("extra_form_result") ?: "")
                fragment.arguments = args

                fragmentTransaction.setReorderingAllowed(true)
                fragmentTransaction.replace(R.id.fragment_controller, fragment, null)
                fragmentTransaction.commit()

                val userStatePref = PreferenceManager.getDefaultSharedPreferencesName(this)
                val sp = getSharedPreferences(userStatePref, MODE_PRIVATE)

                val userString = sp.getString("user_type", null)
                // valueOf throws IllegalArgumentException if the stored string names no UserState
                // constant; a missing key maps to NONE.
                val userState = if (userString != null) UserState.valueOf(userString) else UserState.NONE
                if (userState == UserState.REGISTERED) {
                    // the user has registered
                    val database = DatabaseProvider.get(this).get() as FormDatabase


                    val username = sp?.getString("email", "")
                    // An empty stored email becomes null, so no sync is started for it.
                    val email = if (username?.isNotEmpty() == true) username else null
                    if (email != null) {
                        // The sync runs on a new plain thread rather than in lifecycleScope, so
                        // destroying the activity does not cancel it.
                        Thread { FormSyncCallback(database, email, this, 0)() }.start()
                    }
                }
            }
            Feed.FeedItemType.UNKNOWN -> {
                // Returning here skips the access row and the posted update below, so nothing more
                // is drawn for an unknown type.
                Toast.makeText(this, R.string.toast_unknown_feed_type, Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        }

        // Show the access level of the article

        when {
            // Group is tested before private, so a feed for which both checks hold shows the group
            // label.
            feed.isAccessGroup() -> {
                val icon = getDrawable(R.drawable.icon_group)
                // getDrawable can return null; the safe call then skips the bounds and the label
                // is shown without an icon.
                icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

                bindind.tvGroup.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                bindind.tvGroup.text = getString(R.string.label_group)
                bindind.tvGroup.visibility = View.VISIBLE
            }
            feed.isAccessPrivate() -> {
                val icon = getDrawable(R.drawable.icon_private)
                icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

                bindind.tvGroup.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                bindind.tvGroup.text = getString(R.string.label_private)
                bindind.tvGroup.visibility = View.VISIBLE
            }
            else -> {
                bindind.tvGroup.visibility = View.GONE
            }
        }

        // Posted to the top view, so it runs on the main thread after populateViews returns, with
        // this activity and 2 as arguments.
        bindind.top.post(ArticleViewerUpdater(this, 2))
    }

    /**
     * Called from onCreate on the parcel path after populateViews; reuses or builds the shared
     * Retrofit, resolves the stored UserState, then constructs ArticleFetchTask2 on the IO
     * dispatcher in lifecycleScope, which cancels the coroutine when the activity is destroyed.
     */
    fun loadUserData() {
        val authSession = AuthSession.getInstance()

        // Lazily creates the process-wide Retrofit kept in RetrofitHolder with 60-second connect,
        // read and write timeouts; later calls from any of the three loaders reuse it.
        if (RetrofitHolder.retrofit == null) {
            val baseUrl = CoroutineHelpers.getBaseUrl()

            RetrofitHolder.retrofit = RetrofitFactory.buildRetrofit(
                baseUrl,
                ApiClientFactory.buildClient(
                    HttpClientBuilder.build(AppContext.getContext())
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .build()
                )
            )
        }

        // The !! relies on the block above having assigned the holder when it was empty.
        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        // Get pref UserState
        val userStatePref = PreferenceManager.getDefaultSharedPreferencesName(this)
        val sp = getSharedPreferences(userStatePref, MODE_PRIVATE)

        val userString = sp.getString("user_type", null)
        val userState  = if (userString != null) UserState.valueOf(userString) else UserState.NONE

        lifecycleScope.launch(Dispatchers.IO) { ArticleFetchTask2(userState, apiService, authSession, this@ArticleViewerActivity) }
    }

    /**
     * Shows a loading dialog when allowed, then runs ArticleFetchTask with the id and a lambda
     * that invokes action, on the IO dispatcher; when action is invoked is up to the task.
     */
    fun loadFeed(feedItemId: String, action: () -> Any?) {
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so in
        // that case the fetch proceeds without a dialog.
        if (loadingDialog?.isDialogShowing != true && supportFragmentManager?.isStateSaved != true) {
            // show a loading dialog while fetching
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(supportFragmentManager, "loading")
        }

        val authSession = AuthSession.getInstance()

        if (RetrofitHolder.retrofit == null) {
            val baseUrl = CoroutineHelpers.getBaseUrl()

            RetrofitHolder.retrofit = RetrofitFactory.buildRetrofit(
                baseUrl,
                ApiClientFactory.buildClient(
                    HttpClientBuilder.build(AppContext.getContext())
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .build()
                )
            )
        }

        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        // Get pref UserState
        val userStatePref = PreferenceManager.getDefaultSharedPreferencesName(this)
        val sp = getSharedPreferences(userStatePref, MODE_PRIVATE)

        val userString = sp.getString("user_type", null)
        // Same user-type lookup as loadUserData: an unknown stored name throws, a missing one
        // gives NONE.
        val userState  = if (userString != null) UserState.valueOf(userString) else UserState.NONE

        lifecycleScope.launch(
            Dispatchers.IO
        ) { ArticleFetchTask(
                userState,
                apiService,
                authSession,
                feedItemId,
                this@ArticleViewerActivity,
                { action() }
            ).run()
        }
    }

    /**
     * Unlike loadFeed, this shows no loading dialog and sets no keep-screen-on flag; it calls
     * articleFetchContinuation directly on the IO dispatcher.
     */
    override fun loadFeedById(feedId: String) {
        val authSession = AuthSession.getInstance()

        if (RetrofitHolder.retrofit == null) {
            val baseUrl = CoroutineHelpers.getBaseUrl()

            RetrofitHolder.retrofit = RetrofitFactory.buildRetrofit(
                baseUrl,
                ApiClientFactory.buildClient(
                    HttpClientBuilder.build(AppContext.getContext())
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .build()
                )
            )
        }

        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        // Get pref UserState
        val userStatePref = PreferenceManager.getDefaultSharedPreferencesName(this)
        val sp = getSharedPreferences(userStatePref, MODE_PRIVATE)

        val userString = sp.getString("user_type", null)
        val userState  = if (userString != null) UserState.valueOf(userString) else UserState.NONE

        lifecycleScope.launch(
            Dispatchers.IO
        ) { articleFetchContinuation(
                userState,
                apiService,
                authSession,
                feedId,
                this@ArticleViewerActivity
            )
        }
    }

    /**
     * With read and write calendar permission both granted it opens the picker with action 0;
     * otherwise a first attempt that Android says needs explaining shows a rationale dialog whose
     * OK handler uses code 0, and retry true skips the rationale and asks the system directly,
     * with the answer arriving in onRequestPermissionsResult under code 2.
     */
    fun requestCalendarAccess(retry: Boolean) {
        // Check if both permissions are already granted
        val readGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
        val writeGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
        if (readGranted && writeGranted) {
            CalendarHelper.pickCalendar(this, ArticleFeedAction(this, 0))
            return
        }

        // Permission denied (user clicked deny or dismissed), but should show rationale?
        if (!retry && shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CALENDAR)) {
            // Show an alert dialog explaining why we need the permission (explain)
            val dialog = SimpleAlertDialog().apply {
                titleRes = R.string.alert_message_calendar_permission_rationale
                positiveRes = R.string.alert_button_ok
                positiveListener = ArticleViewerClickHandler(this@ArticleViewerActivity, 0)
                isSuccess = false
            }
            dialog?.show(supportFragmentManager, null)
            return
        }

        // Request permission(s)
        requestPermissions(CalendarHelper.calendarPermissions, 2)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array, as when the request is interrupted, is ignored.
        if (requestCode == 2 && grantResults.isNotEmpty()) {
            // Check if all permissions were granted
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // A denial does nothing here; the picker opens only when every requested permission
            // was granted.
            if (allGranted) {
                // A job adds its closing date (as requestCalendarAccess does); an event syncs its dates
                CalendarHelper.pickCalendar(this, ArticleFeedAction(this, if (feed.feedItemType == Feed.FeedItemType.JOB) 0 else 1))
            }
        }
    }

    /**
     * Same flow as requestCalendarAccess, but existing grants lead to action 2 and the rationale
     * handler uses code 1; a fresh grant still ends in onRequestPermissionsResult, which picks 0
     * or 1 by feed type.
     */
    fun requestCalendarAccessRetry(retry: Boolean) {
        // Check if both permissions are already granted
        val readGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
        val writeGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
        if (readGranted && writeGranted) {
            CalendarHelper.pickCalendar(this, ArticleFeedAction(this, 2))
            return
        }

        // Permission denied (user clicked deny or dismissed), but should show rationale?
        if (!retry && shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CALENDAR)) {
            // Show an alert dialog explaining why we need the permission (explain)
            val dialog = SimpleAlertDialog().apply {
                titleRes = R.string.alert_message_calendar_permission_rationale
                positiveRes = R.string.alert_button_ok
                positiveListener = ArticleViewerClickHandler(this@ArticleViewerActivity, 1)
                isSuccess = false
            }
            dialog?.show(supportFragmentManager, null)
            return
        }

        // Request permission(s)
        requestPermissions(CalendarHelper.calendarPermissions, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Request code 1 with RESULT_OK closes this viewer; any other code or result is left to
        // super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // While a fragment tagged "approval" exists, back gets the default handling; otherwise the
        // activity finishes with a fade.
        if (supportFragmentManager.findFragmentByTag("approval") != null) {
            super.onBackPressed()
        }
        else {
            finish()
            // Called right after finish() so the fade replaces the default exit animation.
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
    }

    companion object {
     const val initialValue = 0
     const val DEFAULT_INT = 0
    }
}
