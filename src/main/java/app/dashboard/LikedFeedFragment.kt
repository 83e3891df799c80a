/*
 * Shows the signed-in user's liked articles in a swipe-to-refresh list and adds more pages as the
 * user scrolls. onCreateView reads the stored user type and builds the FeedAdapter, scroll
 * listener and spacing. onViewCreated then starts the first fetchLikes. fetchLikes and loadLikes
 * both build the shared Retrofit instance on first use and launch their request on the IO
 * dispatcher. The companion's replaceLikes and appendLikes apply a FeedResponse to the adapter,
 * marking every article as liked and updating the fragment's canLoadMore flag.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ca.pridedor.android.library.databinding.FragmentDashboardLikedBinding
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.ochapowace.R
import app.dispatch.PreferenceStore
import app.events.UserState
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import network.RetrofitFactory
import core.AppContext
import dashboard.FeedAdapter
import app.decoration.SpacingDecoration
import http.HttpClientBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.config.ApiConfig.baseUrl
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit

class LikedFeedFragment : Fragment() {

    companion object {
        /**
         * Replaces the whole list with the response's likes, hides the end-of-list footer and
         * re-enables paging; every article gets isLiked set first, since all of them come from the
         * likes list.
         */
        fun replaceLikes(fragment: LikedFeedFragment, feedResponse: FeedResponse) {
            // Update like status on items
            feedResponse.likes.forEach { feedArticle -> feedArticle.isLiked = true }
            // Populate initial feed
            with(fragment.recyclerAdapter) {
                setFooterVisible(false)
                setItems(feedResponse.likes)
                fragment.canLoadMore = true
            }
        }

        /**
         * Adds one page to the end of the list; an empty page is treated as the end of the feed,
         * so the footer is shown and canLoadMore becomes false.
         */
        fun appendLikes(fragment: LikedFeedFragment, feedResponse: FeedResponse) {
            // Update like status on items
            feedResponse.likes.forEach { feedArticle -> feedArticle.isLiked = true }

            if (feedResponse.likes.isNotEmpty()) {
                val items = fragment.recyclerAdapter.items
                val newItems = feedResponse.likes
                // This is the position of the adapter's last row, which is removed once isLoading
                // is cleared; with itemCount 11 it is position 10.
                val firstItem = fragment.recyclerAdapter.itemCount - 1
                // Read before addAll, so this is the index where the new articles start; with 10
                // items and 5 new likes the insert is reported as range (10, 5).
                val oldLastItem = items.size
                with(fragment.recyclerAdapter) {
                    isLoading = false
                    notifyItemRemoved(firstItem)
                    items.addAll(newItems)
                    notifyItemRangeInserted(oldLastItem, newItems.size)
                    fragment.canLoadMore = true
                }
            } else {
                with(fragment.recyclerAdapter) {
                    setFooterVisible(true)
                    fragment.canLoadMore = false
                }
            }
        }
    }

    /**
     * Set only when the hosting context implements DashboardOwner, and cleared again in onDetach.
     */
    var listener: DashboardOwner? = null
    lateinit var binding: FragmentDashboardLikedBinding
    lateinit var recyclerAdapter: FeedAdapter
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var userType: UserState
    /**
     * Holds the coroutine started by fetchLikes so the next call can cancel it; coroutines
     * launched by loadLikes are not stored here.
     */
    var loadJob: Job? = null
    /**
     * Set to true after a refresh or a non-empty page, and to false after an empty page.
     */
    var canLoadMore = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardOwner) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDashboardLikedBinding.inflate(inflater, container, false)
        val preferences = inflater.context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(inflater.context),
            Context.MODE_PRIVATE
        )
        val rawUserType = preferences.getString(
            "user_type",
            null
        )
        // The preference holds an enum name; a missing value means NONE, while an unknown name
        // makes valueOf throw IllegalArgumentException.
        userType = rawUserType?.let { UserState.valueOf(it) } ?: UserState.NONE

        // Setup swipe-to-refresh
        swipeRefresh = binding.dashboardLikedSwipeRefresh.apply {
            // Pull-to-refresh reloads from the start, with no skip cursor and isRefresh set to
            // true.
            setOnRefreshListener { fetchLikes(null, true) }
            isRefreshing = true
        }

        // Setup RecyclerView
        val storedUserType = PreferenceStore.readString(binding.root.context, 0, "user_type", null)
        // The user type is read again through PreferenceStore; only GUEST hides the like control
        // on each article.
        recyclerAdapter = FeedAdapter(
            context = binding.root.context,
            hideLike = (storedUserType?.let { UserState.valueOf(it) } ?: UserState.NONE) == UserState.GUEST,
            emptyMessage = getString(R.string.empty_feed_all),
            endMessage = getString(R.string.empty_infinite_scroll_all)
        )
        // Flags the adapter as waiting for the first load, which onViewCreated starts.
        recyclerAdapter.isInitialLoading = true
        binding.dashboardLikedRecyclerview.apply {
            // The scroll listener gets both the RecyclerView and this fragment.
            addOnScrollListener(RecyclerScrollListener(this, this@LikedFeedFragment))
            recyclerAdapter.listener = ArticleListener2(this@LikedFeedFragment)
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
        }
        // The three spacings are 12, 2 and 120 dp converted to pixels; at a density of 2.0 they
        // become 24, 4 and 240 px, truncated by toInt.
        val spacingSmall = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics,
        ).toInt()
        val spacingStandard = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            resources.displayMetrics,
        ).toInt()
        val spacingLarge = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            resources.displayMetrics
        ).toInt()
        binding.dashboardLikedRecyclerview.addItemDecoration(SpacingDecoration(spacingSmall, spacingStandard, spacingLarge))

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the first page once the view exists, so recyclerAdapter and swipeRefresh are
        // already initialized when results arrive.
        fetchLikes(null, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request code 1 with result code 0 and a non-null "return_intent_extra"
        // string; that string is passed as the skip cursor to loadLikes and also as the key for
        // removeItem.
        if (requestCode == 1 && resultCode == 0 && data != null) {
            val extra = data.getStringExtra("return_intent_extra")
            if (extra != null) {
                loadLikes(extra)
                recyclerAdapter.removeItem(extra)
            }
        }
    }

    /**
     * Throws for GUEST users before any network setup, so callers must not reach this for guests.
     */
    fun fetchLikes(skip: String?, isRefresh: Boolean) {
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }

        val authSession = AuthSession.getInstance()
        // Build the shared Retrofit instance on first use
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            // Stored in RetrofitHolder and reused by loadLikes, so the 60-second client is built
            // only while no instance exists.
            RetrofitHolder.retrofit = RetrofitFactory.create(baseUrl(), ApiClientFactory.configure(client))
        }
        val retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)

        // Cancel the previous job
        loadJob?.cancel()

        // Runs in lifecycleScope, so the load is also cancelled when the fragment's lifecycle is
        // destroyed; FeedLoader receives this coroutine scope through load.
        loadJob = lifecycleScope.launch(
            Dispatchers.IO,
            block = { FeedLoader(api, authSession, skip, this@LikedFeedFragment, isRefresh).load(this) }
        )
    }
    /**
     * Uses the same guest check and Retrofit setup as fetchLikes but runs fetchFeedContinuation
     * and never touches loadJob, so it neither cancels nor is cancelled by a fetchLikes call.
     */
    fun loadLikes(skip: String?) {
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }

        val authSession = AuthSession.getInstance()
        // Build the shared Retrofit instance on first use
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(baseUrl(), ApiClientFactory.configure(client))
        }
        val retrofit = RetrofitHolder.retrofit!!
        val api = retrofit.create(ApiService::class.java)

        lifecycleScope.launch(
            Dispatchers.IO,
            block = { fetchFeedContinuation(api, authSession, skip, this@LikedFeedFragment) }
        )
    }
}
