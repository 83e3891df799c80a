/*
 * Shows a six-tab feed pager where tab 0 lists the unfiltered feed and tabs 1 to 5 list filtered
 * feeds, and it also handles like/unlike requests, a registration check and a once-a-day device
 * report. onCreateView reads the user type from shared preferences and installs a
 * FeedPagerAdapter, seeding tab 0 when a feed arrives in the arguments. instantiateItem builds a
 * FeedAdapter for each page from its cached list or, when there is none, calls loadFeedTab. That
 * request's coroutine returns data through onFeedLoaded for a first page or onFeedPageLoaded for a
 * further page. The per-tab arrays in FeedPagerAdapter and the likes map are shared by these
 * paths, and viewPagerAdapter must be assigned in onCreateView before any feed callback runs.
 * Every network method builds the shared RetrofitHolder.retrofit on first use and launches its
 * request on Dispatchers.IO.
 */
package app.dashboard

import app.dispatch.PreferenceStore
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import app.events.UserState
import ca.pridedor.android.library.LibApp
import ca.pridedor.android.library.databinding.FragmentDashboardHomeBinding
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.models.Tag
import ca.pridedor.android.library.models.isCellGroup
import ca.pridedor.android.library.models.isPinned
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import utils.ViewUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import helpers.CoroutineHelpers
import core.AppContext
import app.dialogs.SimpleAlertDialog
import app.dialogs.DashboardRegisterDialog
import app.dialogs.TagFilterListener
import retrofit2.Call
import retrofit2.Retrofit
import network.RetrofitFactory
import app.dialogs2.CalendarHelper
import androidx.viewpager.widget.PagerAdapter as ViewPagerAdapterBase
import app.decoration.SpacingDecoration
import dashboard.FeedAdapter
import app.dashboard.DashboardActionCallback
import app.dashboard.DashboardTagCallback
import app.dashboard.DashboardClickListener
import dashboard.DashboardTabListener
import app.dashboard.ConnectionHolder
import app.ui.enums.RetrofitHolder
import app.ui.enums.ApiService
import app.ui.enums.ApiClientFactory
import app.ui.enums.AuthSession
import android.preference.PreferenceManager
import http.HttpClientBuilder
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

class DashboardFragment : Fragment(), TagFilterListener {
    /**
     * Set in onCreateView; every later access goes through a null check.
     */
    @JvmField var binding: FragmentDashboardHomeBinding? = null
    lateinit var viewPagerAdapter: FeedPagerAdapter
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Assigned in onCreateView from the "user_type" preference. A missing value maps to NONE, and
     * a stored name that is not a UserState constant makes valueOf throw.
     */
    lateinit var userType: UserState
    /**
     * Keyed by post dataId; applyLikedState reads only the keys, and while this is null no liked
     * flags are applied.
     */
    var likes: HashMap<String, String>? = null
    /**
     * Written to the saved state in onSaveInstanceState and read back in onCreateView.
     */
    var guestPostViewCount = 0
    /**
     * Their slugs go into loadFeedTab's request; an empty list sends null instead of an empty
     * list.
     */
    @JvmField val selectedTags = ArrayList<Tag>()

    /**
     * One slot per tab position; destroyItem cancels the call in the slot of the page it removes.
     */
    val pendingCalls = arrayOfNulls<Call<*>>(6)

    /**
     * Built on first access by invoking DashboardActionCallback(this, 1) and casting its result.
     */
    val lazyPageLoader: Lazy<DashboardRegisterDialog> = lazy { DashboardActionCallback(this, 1).invoke() as DashboardRegisterDialog }

    /**
     * A single dialog instance created on first access and reused afterwards.
     */
    val lazyTagAdapter: Lazy<SimpleAlertDialog> = lazy { SimpleAlertDialog() }

    /**
     * Replaces a tab's whole content with a first page. It marks liked items, removes duplicates,
     * narrows the pinned block on filtered tabs, then caches and displays the list and sets that
     * tab's paging flag.
     */
    fun onFeedLoaded(response: FeedResponse, tab: Int) {
        applyLikedState(response)
        // Items sharing a non-empty dataId are collapsed to their first occurrence
        val deduped = response.feed.groupBy { it.dataId }.flatMap { (key, value) ->
            if (key.isNotEmpty()) listOf(value.first()) else value
        }
        val adapter = viewPagerAdapter
        val hasMore = adapter.hasMore
        val feedAdapters = adapter.feedAdapters
        var items = ArrayList(deduped)
        // Tab 0 keeps every pinned child; only tabs 1 to 5 filter them.
        if (tab != 0) {
            // Content group shown on each filtered tab
            val group = when (tab) {
                1 -> "news"
                2 -> "events"
                3 -> "jobs"
                4 -> "docs"
                5 -> "forms"
                else -> null
            }
            if (group != null) {
                // Only the first pinned item's first cell supplies the children; if any step is
                // null, the list passes through unchanged.
                val pinnedChildren = items.firstOrNull { it.isPinned }?.feedCells?.firstOrNull()?.data?.value
                if (pinnedChildren != null) {
                    // Keep only the pinned children that belong to this tab's group
                    val matching = pinnedChildren.filter { child ->
                        child.feedCells.any { it.isCellGroup && it.data.group.equals(group, ignoreCase = true) }
                    }
                    // A pinned item with no matching children is dropped. Otherwise every cell of
                    // each pinned item gets a copy whose data.value is the matching list. For
                    // example, on tab 2, children [news, events] are reduced to [events].
                    items = ArrayList(items.filterNot { it.isPinned && matching.isEmpty() }.map { item ->
                        if (item.isPinned) {
                            item.copy(_feedCells = item.feedCells.map { cell ->
                                cell.copy(_data = cell.data.copy(value = matching))
                            })
                        } else {
                            item
                        }
                    })
                }
            }
        }
        // A copy is cached so instantiateItem can rebuild this page after destroyItem without
        // refetching.
        adapter.cachedFeeds[tab] = ArrayList(items)
        // If the page has not been instantiated, only the cache is updated.
        feedAdapters[tab]?.setItems(items)
        // Three or fewer items ends paging for the tab, so 3 items show the footer while 4 leave
        // hasMore true.
        if (items.size <= 3) {
            feedAdapters[tab]?.setFooterVisible(true)
            hasMore[tab] = false
        } else {
            hasMore[tab] = true
        }
        val binding = binding
        // A non-empty alert shows the banner; an empty one hides the banner only if it is
        // currently visible.
        if (response.criticalAlert.length > 0) {
            if (binding != null) {
                binding.criticalAlertMessage.text = response.criticalAlert
                binding.criticalAlertBanner.visibility = View.VISIBLE
                return
            }
        } else if (binding != null) {
            if (binding.criticalAlertBanner?.visibility == View.VISIBLE) {
                this.binding?.criticalAlertBanner?.visibility = View.GONE
            }
        }
    }

    /**
     * Guests get an Exception, with a localized message, thrown to the caller. Other users get
     * fetchFeedCoroutine launched off the main thread with the post id.
     */
    fun likePost(postId: String) {
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }
        val session = AuthSession.getInstance()
        // The Retrofit instance is created on first need and then reused by every network method
        // in this fragment.
        if (RetrofitHolder.retrofit == null) {
            val builder = HttpClientBuilder.newBuilder(AppContext.get())
            val unit = TimeUnit.SECONDS
            // Connect, read and write timeouts are each 60 seconds.
            val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.of(client))
        }
        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)
        lifecycleScope.launch(Dispatchers.IO) { fetchFeedCoroutine(api, session, postId, this@DashboardFragment) }
    }

    /**
     * Appends a further page to a tab that already shows items. An empty page ends paging and
     * shows the footer; a non-empty page keeps hasMore true.
     */
    fun onFeedPageLoaded(response: FeedResponse, tab: Int) {
        applyLikedState(response)
        // Items sharing a non-empty dataId are collapsed to their first occurrence
        val deduped = response.feed.groupBy { it.dataId }.flatMap { (key, value) ->
            if (key.isNotEmpty()) listOf(value.first()) else value
        }
        val adapter = viewPagerAdapter
        val hasMore = adapter.hasMore
        val items = ArrayList(deduped)
        val feedAdapters = adapter.feedAdapters
        // If the tab's adapter is gone, the new items are discarded, but hasMore is still set to
        // true.
        if (items.isNotEmpty()) {
            val feedAdapter = feedAdapters[tab]
            if (feedAdapter != null) {
                val existing = feedAdapter.items
                // Both positions are read before the append. The removal targets the old last
                // row, and insertion starts at the old list size. For example, with 10
                // items, 5 new rows are inserted at 10..14.
                val footerPosition = feedAdapter.itemCount - 1
                val start = existing.size
                // Cleared before the notifications, so the rebound rows see the finished state.
                feedAdapter.isLoading = false
                feedAdapter.notifyItemRemoved(footerPosition)
                existing.addAll(items)
                feedAdapter.notifyItemRangeInserted(start, items.size)
            }
            hasMore[tab] = true
            return
        }
        feedAdapters[tab]?.setFooterVisible(true)
        hasMore[tab] = false
    }

    /**
     * Same guest check and client setup as likePost, but it launches feedRequest for the post id.
     */
    fun unlikePost(postId: String) {
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }
        val session = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val builder = HttpClientBuilder.newBuilder(AppContext.get())
            val unit = TimeUnit.SECONDS
            val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.of(client))
        }
        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)
        lifecycleScope.launch(Dispatchers.IO) { feedRequest(api, session, postId, this@DashboardFragment) }
    }

    /**
     * Updates the feed's items in place, before they are copied into adapters. Each pinned item
     * must have at least one cell, since feedCells[0] is read directly.
     */
    fun applyLikedState(response: FeedResponse) {
        val likes = likes
        if (likes != null) {
            for (item in response.feed) {
                if (item.isPinned) {
                    val value = item.feedCells[0].data.value
                    if (value != null) {
                        for (child in value) {
                            // Pinned children are set both ways, so a child missing from likes
                            // becomes unliked.
                            child.isLiked = likes.containsKey(child.dataId)
                        }
                    }
                    continue
                }
                // Top-level items are only ever set to liked here; an item already marked liked is
                // never cleared.
                if (likes.containsKey(item.dataId)) {
                    item.isLiked = likes.containsKey(item.dataId)
                }
            }
        }
    }

    /**
     * Launches FeedFetcher for one tab. A null cursor requests the first page, and the append flag
     * is passed along with it.
     */
    fun loadFeedTab(cursor: String?, tab: Int, append: Boolean) {
        // Category index sent for each filtered tab; the first tab sends none
        val category = when (tab) {
            // The category string is the tab index minus one, so tab 3 sends "2"; tab 0 and any
            // other value send null.
            1 -> "0"
            2 -> "1"
            3 -> "2"
            4 -> "3"
            5 -> "4"
            else -> null
        }
        val tagSlugs = if (selectedTags.isNotEmpty()) selectedTags.mapTo(ArrayList()) { it.slug } else null
        val session = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val builder = HttpClientBuilder.newBuilder(AppContext.get())
            val unit = TimeUnit.SECONDS
            val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.of(client))
        }
        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)
        lifecycleScope.launch(
            Dispatchers.IO,
            block = { FeedFetcher(session, this@DashboardFragment, api, cursor, category, tagSlugs, tab, append).fetch() }
        )
    }

    /**
     * Launches loadProfile with the given callback and does no user-type check of its own.
     */
    fun loadUnfilteredFeed(onLoaded: () -> Unit) {
        val session = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val builder = HttpClientBuilder.newBuilder(AppContext.get())
            val unit = TimeUnit.SECONDS
            val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.of(client))
        }
        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)
        lifecycleScope.launch(Dispatchers.IO) { loadProfile(session, api, this@DashboardFragment, onLoaded) }
    }

    /**
     * For non-registered users, callback(false) runs at once on the calling thread and no request
     * is made.
     */
    fun requireRegistered(callback: (Boolean) -> Unit, timeout: () -> Unit, notRegistered: () -> Unit) {
        if (userType != UserState.REGISTERED) {
            callback(false)
            return
        }
        val session = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val builder = HttpClientBuilder.newBuilder(AppContext.get())
            val unit = TimeUnit.SECONDS
            val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.of(client))
        }
        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)
        lifecycleScope.launch(
            Dispatchers.IO,
            block = { PageLoadCoroutine(api, session, notRegistered, this@DashboardFragment, callback, timeout)() }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDashboardHomeBinding.inflate(inflater, container, false)
        this.binding = binding

        // Restore guest post view count on configuration change (e.g. rotation).
        if (savedInstanceState != null) {
            guestPostViewCount = savedInstanceState.getInt(STATE_GUEST_POST_VIEW_COUNT, 0)
        }

        // Both values are optional arguments; which of them is present decides how the pager is
        // seeded below.
        val allFeed = arguments?.getParcelable<FeedResponse>("feed")
        val likedData = arguments?.getString("likedIds")

        val context = inflater.context
        val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        val s = prefs.getString("user_type", null)
        userType = if (s == null) UserState.NONE else UserState.valueOf(s)

        // Feed items handed over in the arguments, if any.
        var initialItems: ArrayList<FeedItem2>? = null

        // When both arguments are present, likes comes from the "likes" object of the JSON. A
        // missing object gives an empty map, so pinned children are still marked unliked.
        if (allFeed != null && likedData != null) {
            var jsonObject = Gson().fromJson(likedData, JsonObject::class.java)
            jsonObject = jsonObject.getAsJsonObject("likes")
            if (jsonObject == null) {
                jsonObject = JsonObject()
            }
            // Only the keys of this map are used later, so the types of its values do not matter.
            likes = Gson().fromJson(jsonObject, HashMap<String, String>().javaClass)
            initialItems = ArrayList()
            // The flags are set before the items are copied, so the seeded tab-0 list already
            // carries them.
            applyLikedState(allFeed)
            initialItems.addAll(allFeed.feed)
        } else if (allFeed != null) {
            // With only the feed present, likes is left as it was and no liked state is applied.
            initialItems = ArrayList(allFeed.feed)
        }

        swipeRefresh = binding.dashboardSwipeRefresh
        swipeRefresh.setOnRefreshListener { this.refreshFeeds() }

        val viewPager = binding.dashboardViewpager
        viewPager.addOnPageChangeListener(ConnectionHolder(this))

        binding.dashboardTabLayout.setOnTabSelectedListener(DashboardTabListener(this))

        ViewUtils.setOnClick(DashboardTagCallback(this, 0), binding.buttonClearTags)

        // Only tab 0 is seeded; the other tabs fetch their feeds when their pages are
        // instantiated.
        if (initialItems != null) {
            val feedAdapter = FeedPagerAdapter(initialItems)
            viewPagerAdapter = feedAdapter
            binding.dashboardViewpager.adapter = feedAdapter
            binding.dashboardTabLayout.setTabSwitchingEnabled(true)
            val dashboardActivity = activity as? DashboardActivity2
            dashboardActivity?.showEmergencyAlertIfNeeded()
            // Guests send the device report when the feed is already available.
            if (userType.isGuest) {
                sendDeviceInfo()
            }
        } else {
            // Nothing was passed in: fetch the feed
            swipeRefresh.isRefreshing = true

            // Guests fetch through loadUnfilteredFeed, while other users only get the emergency
            // alert check here.
            if (userType.isGuest) {
                loadUnfilteredFeed { DashboardActionCallback(this, 0).invoke() }
            } else {
                val dashboardActivity = activity as? DashboardActivity2
                dashboardActivity?.showEmergencyAlertIfNeeded()
            }

            binding.dashboardTabLayout.setTabSwitchingEnabled(false)

            // For registered users, a saved like map replaces likes, but only when the preference
            // exists.
            if (userType == UserState.REGISTERED) {
                val savedContext = requireContext()
                val savedPrefs =
                    savedContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(savedContext), Context.MODE_PRIVATE)
                val savedLikesJson = savedPrefs.getString("saved_liked_post_ids", null)
                val savedLikes: HashMap<String, String>? = if (savedLikesJson == null) {
                    null
                } else {
                    val type: Type =
                        TypeToken.getParameterized(HashMap::class.java, String::class.java, String::class.java).type
                    Gson().fromJson(savedLikesJson, type)
                }
                if (savedLikes != null) {
                    likes = savedLikes
                }
            }

            // With an empty cache, every page that is instantiated calls loadFeedTab for its own
            // tab.
            val feedAdapter = FeedPagerAdapter()
            viewPagerAdapter = feedAdapter
            this.binding?.dashboardViewpager?.adapter = feedAdapter
            this.binding?.dashboardTabLayout?.setTabSwitchingEnabled(true)

            if (userType == UserState.REGISTERED) {
                // The timeout and not-registered callbacks are no-ops here.
                requireRegistered(DashboardTagCallback(this, 1), {}, {})
            }
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreateView reads back.
        outState.putInt(STATE_GUEST_POST_VIEW_COUNT, guestPostViewCount)
    }

    override fun onStart() {
        super.onStart()
        // The banner is shown only when the application is a LibApp, its userLabel is non-null and
        // the view exists. This method never hides the banner.
        val ctx = activity?.application as? LibApp ?: return
        val message = ctx.userLabel ?: return
        val b = binding ?: return
        b.criticalAlertMessage.text = message
        b.criticalAlertBanner.visibility = View.VISIBLE
    }

    /** The bottom navigation shows the home tab again by show(), not onStart: the banner reads userLabel here too. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming hidden leaves the banner as it is.
        if (hidden) return
        val message = (activity?.application as? LibApp)?.userLabel ?: return
        val b = binding ?: return
        b.criticalAlertMessage.text = message
        b.criticalAlertBanner.visibility = View.VISIBLE
    }

    /**
     * Forces every tab to reload. Clearing the cache and notifying the pager makes each page
     * report POSITION_NONE, so it is destroyed and rebuilt. destroyItem drops its adapter, and
     * instantiateItem then finds no cache and calls loadFeedTab.
     */
    fun refreshFeeds() {
        binding?.dashboardViewpager?.currentItem
        swipeRefresh.isRefreshing = true
        val adapter = viewPagerAdapter
        Arrays.fill(adapter.cachedFeeds, null)
        binding?.dashboardViewpager?.adapter?.notifyDataSetChanged()
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; only its OK button, handled by
     * DashboardClickListener(this, 1), closes it.
     */
    fun showUserNotFoundDialog() {
        val dialog = SimpleAlertDialog()
        dialog.isSuccess = false
        dialog.titleRes = R.string.alert_message_user_not_found
        dialog.isCancelable = false
        dialog.positiveRes = R.string.alert_button_ok
        dialog.positiveListener = DashboardClickListener(this, 1)
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Sends at most one device report per day, judged by the "device_info_sent_time" preference,
     * which defaults to 0 and so allows the first send.
     */
    fun sendDeviceInfo() {
        val prefsContext = requireContext()
        val prefs = prefsContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(prefsContext), Context.MODE_PRIVATE)
        val lastSentTime = prefs.getLong("device_info_sent_time", 0L)
        val currentTime = System.currentTimeMillis()
        val oneDayMillis = 24 * 60 * 60 * 1000

        // For example, a call 3 hours after the stored time (10,800,000 ms, which is less than
        // 86,400,000) returns without sending.
        if (currentTime - lastSentTime < oneDayMillis) return

        val context = context ?: return
        val fragmentM = activity?.supportFragmentManager

        val session = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val builder = HttpClientBuilder.newBuilder(AppContext.get())
            val unit = TimeUnit.SECONDS
            val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.of(client))
        }
        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)

        val deviceInfo = JsonObject()
        // The id source joins the Secure ANDROID_ID and the package name, so the same device and
        // app always produce the same device id.
        val idSource = Settings.Secure.getString(requireContext().contentResolver, "android_id") + ":" +
            requireContext().packageName
        val digest = MessageDigest.getInstance("SHA-256").digest(idSource.toByteArray(Charsets.UTF_8))
        // The device id is a UUID built from the first 16 bytes of the hash
        val buffer = ByteBuffer.wrap(Arrays.copyOf(digest, 16))
        val mostSigBits = buffer.long
        val leastSigBits = buffer.long
        deviceInfo.addProperty("deviceId", UUID(mostSigBits, leastSigBits).toString())
        deviceInfo.addProperty("platformType", "ANDROID")
        deviceInfo.addProperty(
            "applicationType",
            if (resources.getBoolean(R.bool.is_sideloaded)) "APK_STORE" else "GOOGLE_PLAY"
        )
        deviceInfo.addProperty("osVersion", Build.VERSION.RELEASE)
        deviceInfo.addProperty("deviceModel", Build.MODEL)
        deviceInfo.addProperty("manufacturer", Build.MANUFACTURER)
        var versionName: String? = null
        try {
            // If the lookup fails, versionName stays null and addProperty stores JSON null under
            // "applicationBuild".
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
        }
        deviceInfo.addProperty("applicationBuild", versionName)
        deviceInfo.addProperty("networkConnection", CalendarHelper.getNetworkType(context))
        deviceInfo.addProperty("timezone", TimeZone.getDefault().id)
        deviceInfo.addProperty("locale", Locale.getDefault().toString())
        // The payload, the context and the activity's fragment manager, which may be null, are
        // handed to SendDeviceInfoTask on the IO dispatcher.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = SendDeviceInfoTask(session, api, deviceInfo, context, fragmentM, this)
        )
    }

    /**
     * Holds four arrays indexed by tab position 0 to 5. cachedFeeds survives page destruction;
     * feedAdapters and pageViews are cleared when a page is destroyed, and hasMore is reset to
     * true.
     */
    inner class FeedPagerAdapter() : ViewPagerAdapterBase() {
        val cachedFeeds: Array<ArrayList<FeedItem2>?> = arrayOfNulls(TAB_COUNT)
        val feedAdapters: Array<FeedAdapter?> = arrayOfNulls(TAB_COUNT)
        val pageViews: Array<View?> = arrayOfNulls(TAB_COUNT)
        val hasMore: Array<Boolean?> = arrayOfNulls(TAB_COUNT)

        init {
            // All tabs start out as having more items to load.
            for (i in 0..<TAB_COUNT) {
                hasMore[i] = true
            }
        }

        /**
         * Clears the liked flag for one post in every tab that has an adapter. Within each adapter
         * the scan stops at the first top-level match or the first match inside the pinned
         * adapter, then moves on to the next tab.
         */
        fun markUnliked(dataId: String) {
            for (feedAdapter in feedAdapters) {
                if (feedAdapter != null) {
                    for ((idx, raw) in feedAdapter.items.withIndex()) {
                        val item = raw as FeedItem2
                        if (item.dataId == dataId) {
                            item.isLiked = false
                            // The non-null payload asks for a partial rebind of that row instead
                            // of a full rebind.
                            feedAdapter.notifyItemChanged(idx, Any())
                            break
                        }
                        // Pinned children are searched only when the scan reaches a pinned item
                        // before any top-level match.
                        if (item.isPinned) {
                            val pinned = feedAdapter.pinnedAdapter
                            if (pinned != null) {
                                var found = false
                                for (innerIdx in 0..<pinned.pinnedItems.size) {
                                    val innerItem = pinned.pinnedItems[innerIdx] as FeedItem2
                                    if (innerItem.dataId == dataId) {
                                        innerItem.isLiked = false
                                        pinned.notifyItemChanged(innerIdx, Any())
                                        found = true
                                        break
                                    }
                                }
                                if (found) break
                            }
                        }
                    }
                }
            }
        }

        /**
         * Seeds only tab 0's cache; hasMore still starts true for all tabs.
         */
        constructor(feedItems: ArrayList<FeedItem2>) : this() {
            cachedFeeds[0] = ArrayList(feedItems)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Every page counts as changed, so notifyDataSetChanged makes the pager destroy and
            // recreate all of them.
            return PagerAdapter.POSITION_NONE
        }

        override fun getCount(): Int = TAB_COUNT

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as? View
            if (view != null) {
                container.removeView(view)
            }
            // Cancelling this tab's pending call keeps a late response from arriving for a page
            // that no longer exists.
            pendingCalls[position]?.cancel()
            // A recreated page builds a new adapter from cachedFeeds.
            feedAdapters[position] = null
            pageViews[position] = null
            hasMore[position] = true
        }

        /**
         * Reuses the tab's existing adapter, or builds one from the cache or from a new fetch. It
         * then attaches a fresh RecyclerView setup to the newly inflated page view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view =
                layoutInflater.inflate(R.layout.layout_dashboard_view_pager, container, false)
            pageViews[position] = view

            val recyclerView = view.findViewById<RecyclerView>(R.id.dashboard_recyclerview)

            // The holder is shared with the scroll listener, so both refer to the adapter through
            // the same object.
            val adapterRef = Ref.ObjectRef<FeedAdapter>()
            adapterRef.element = feedAdapters[position]
            if (adapterRef.element == null) {
                val cachedItems = cachedFeeds[position]
                val context = requireContext()
                val s = PreferenceStore.getString(requireContext(), 0, "user_type", null)
                // The user type is read again from preferences through PreferenceStore, so it does
                // not depend on the userType field.
                val guest = (if (s == null) UserState.NONE else UserState.valueOf(s)) == UserState.GUEST
                val emptyMessage = when (position) {
                    0 -> getString(R.string.empty_feed_all)
                    1 -> getString(R.string.empty_feed_news)
                    2 -> getString(R.string.empty_feed_events)
                    3 -> getString(R.string.empty_feed_jobs)
                    4 -> getString(R.string.empty_feed_documents)
                    5 -> getString(R.string.empty_feed_forms)
                    else -> getString(R.string.empty_feed_all)
                }
                val infiniteScrollMessage = when (position) {
                    0 -> getString(R.string.empty_infinite_scroll_all)
                    1 -> getString(R.string.empty_infinite_scroll_news)
                    2 -> getString(R.string.empty_infinite_scroll_events)
                    3 -> getString(R.string.empty_infinite_scroll_jobs)
                    4 -> getString(R.string.empty_infinite_scroll_documents)
                    5 -> getString(R.string.empty_infinite_scroll_forms)
                    else -> getString(R.string.empty_infinite_scroll_all)
                }
                val feedAdapter = FeedAdapter(context, guest, emptyMessage, infiniteScrollMessage)
                // Marked as loading initially before any items are set.
                feedAdapter.isInitialLoading = true
                feedAdapter.callback = DashboardActionCallback(this@DashboardFragment, 2)
                adapterRef.element = feedAdapter
                feedAdapters[position] = feedAdapter
                if (cachedItems != null) {
                    feedAdapter.setItems(cachedItems)
                    // Same three-item threshold as onFeedLoaded for ending paging.
                    if (cachedItems.size <= 3) {
                        feedAdapter.setFooterVisible(true)
                        hasMore[position] = false
                    }
                } else {
                    // No cached items: show the refresh indicator and fetch this tab
                    swipeRefresh.isRefreshing = true
                    loadFeedTab(null, position, false)
                }
            }

            recyclerView.addOnScrollListener(
                EndOfFeedScrollListener(recyclerView, this, position, adapterRef, this@DashboardFragment)
            )
            // Assigned on every instantiation, including when an existing adapter is reused.
            adapterRef.element.listener = FeedViewModel(this@DashboardFragment)

            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapterRef.element
            // Converts 12, 2 and 120 dp to pixels; at a density of 2.0 these become 24, 4 and 240
            // px.
            val dpToPx1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            val dpToPx2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
            val dpToPx3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, resources.displayMetrics).toInt()

            recyclerView.addItemDecoration(SpacingDecoration(dpToPx1, dpToPx2, dpToPx3))

            // The page is inserted at index 0 of the container, not appended at the end.
            container.addView(view, 0)
            return view
        }
    }

    companion object {
        private const val STATE_GUEST_POST_VIEW_COUNT = "guest_post_view_count"
        /**
         * Matches the tab indices 0 to 5 used in the when branches and the six slots of
         * pendingCalls.
         */
        private const val TAB_COUNT = 6
    }
}
