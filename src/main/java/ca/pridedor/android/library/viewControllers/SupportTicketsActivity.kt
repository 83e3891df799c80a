/*
 * Displays support tickets in a swipe-to-refresh RecyclerView and loads them from the API service
 * on a background coroutine. onCreate sets up the list, adapter and listeners, then calls
 * fetchTickets. fetchTickets and fetchTicketsPage share a Retrofit instance that is built lazily
 * in RetrofitHolder, and each cancels the job in loadJob before launching a new one. Results land
 * in the adapter through the companion functions: replaceTickets resets the list and the paging
 * state, and appendTickets adds a page or marks the end of the feed. currentPage and hasMorePages
 * are the paging state these calls read and write.
 */
package ca.pridedor.android.library.viewControllers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events.UserState
import app.tasks.supportTicketsFetchContinuation
import app.tasks.supportTicketsLoader
import app.tasks.SupportTicketsScrollListener
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.SupportTicketsListener
import app.ui.callbacks.TicketPageLoader
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import core.AppContext
import ca.pridedor.android.library.databinding.ActivitySupportTicketsBinding
import ca.pridedor.android.library.models.SupportTicket
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dashboard.SupportTicketListAdapter
import app.decoration.SpacingDecoration
import http.HttpClientBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import android.preference.PreferenceManager
import network.RetrofitFactory
import retrofit2.Retrofit
import helpers.CoroutineHelpers
import java.util.concurrent.TimeUnit

class SupportTicketsActivity : AppCompatActivity() {
    lateinit var binding: ActivitySupportTicketsBinding
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var adapter: SupportTicketListAdapter
    lateinit var userType: UserState
    /**
     * Page index for paging; DEFAULT_PAGE (0) means the first page, and replaceTickets resets it
     * to that value.
     */
    var currentPage = DEFAULT_PAGE
    /**
     * Set to false by appendTickets when a page comes back empty, and set to true again by
     * replaceTickets or by a non-empty page.
     */
    var hasMorePages = true
    /**
     * Holds the latest fetch coroutine, so a new fetch can cancel the previous one before it
     * starts.
     */
    var loadJob: Job? = null

    override fun onBackPressed() {
        // Plays a fade in both directions instead of the default transition when the user leaves
        // with back.
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportTicketsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(this.window, this.window.decorView).isAppearanceLightStatusBars =
            resources.getBoolean(R.bool.is_appearance_light_status_bars)



        // System bars and the IME are combined, so while the keyboard is open the bottom margin
        // takes the larger of the two insets and lifts the content above it; the top inset is not
        // applied as a margin.
        val contentView = binding.root
        val listener = androidx.core.view.OnApplyWindowInsetsListener { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime()
            )
            // Apply the insets as a margin to the view. This sets only the
            // bottom, left, and right dimensions.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                rightMargin = insets.right
                bottomMargin = insets.bottom
            }
            // The insets are consumed and not passed down to descendant views.
            androidx.core.view.WindowInsetsCompat.CONSUMED
        }
        // Apply the insets listener to a top level view so insets are handled
        // for descendent views.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, listener)



        // Reads "user_type" from the default shared preferences file, opened by its name in
        // private mode.
        val storedUserType = getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE
        ).getString(
            "user_type", null
        )
        // A missing value falls back to NONE; a stored string that is not the exact name of a
        // UserState constant makes valueOf throw.
        userType = storedUserType?.let { UserState.valueOf(it) } ?: UserState.NONE
        swipeRefresh = binding.srlSupportTickets
        binding.supportTicketsToolbar.setShowBackButton(true)
        // Back presses on the toolbar are handled by ActivityActionCallback rather than by this
        // class.
        binding.supportTicketsToolbar.setOnBack(ActivityActionCallback(this, 7))
        swipeRefresh.setOnRefreshListener(SupportTicketsListener(this))
        binding.rvSupportTickets.let { recyclerView ->
            adapter = SupportTicketListAdapter(this)
            // The list stays hidden until replaceTickets or showTickets fills it and sets hidden
            // to false.
            adapter.hidden = true
            // The scroll listener is given both the RecyclerView and this activity, so it can
            // trigger further loads from scroll position.
            recyclerView.addOnScrollListener(
                SupportTicketsScrollListener(
                    recyclerView,
                    this
                )
            )
            // One SupportTicketsListener type serves both pull-to-refresh and item events from the
            // adapter, each time as a new instance.
            adapter.listener = SupportTicketsListener(this)

            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setAdapter(adapter)

            // Create spacing decoration
            val verticalSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                resources.displayMetrics
            ).toInt()

            // dp values are converted to pixels for the screen density and then truncated: at
            // density 1.5, the 12, 2 and 60 dp values give 18, 3 and 90 px.
            val dividerThickness = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics
            ).toInt()

            // The 60 dp bottom padding is passed to the decoration, which can leave space under
            // the last item.
            val paddingBottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                resources.displayMetrics
            ).toInt()

            recyclerView.addItemDecoration(
                SpacingDecoration(
                    verticalSpacing,
                    dividerThickness,
                    paddingBottom
                )
            )
        }
        // The spinner is shown before the first request, and fetchTickets(null) asks for the first
        // page without a page number.
        swipeRefresh.setRefreshing(true)
        fetchTickets(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 starts a reload from DEFAULT_PAGE and passes the current page as the old
        // page.
        if(requestCode == 1) {
            showTickets(ArrayList(), DEFAULT_PAGE, currentPage)
        }
        if (requestCode == 1) {
            if(hasMorePages) {
                // Refresh the data
                showTickets(ArrayList(), DEFAULT_PAGE, currentPage)
            } else {
                // Refresh the data
                hasMorePages = true
                // The postfix decrement passes the current value of currentPage to showTickets and
                // then lowers the field by one.
                showTickets(ArrayList(), DEFAULT_PAGE, currentPage--)
            }
        }
    }

    /**
     * If requestedPage is past oldPage, the collected result replaces the list. Otherwise it
     * fetches requestedPage with a TicketPageLoader that carries result and both page numbers.
     * Example: showTickets(empty, 0, 2) fetches page 0, because 0 is not greater than 2.
     */
    fun showTickets(result: ArrayList<SupportTicket>, requestedPage: Int, oldPage: Int) {
        if(!swipeRefresh.isRefreshing) {
            swipeRefresh.setRefreshing(true)
        }
        if(requestedPage > oldPage) {
            // Past the last page to reload: replace the list with the collected tickets
            val tickets = adapter.tickets
            // The old contents and the loading or end-of-feed flags are cleared only when there is
            // something to clear; either way, the list then holds exactly result.
            if ((tickets.isNotEmpty() || adapter.isLoading) || adapter.isEndOfFeed) {
                val previousSize = adapter.itemCount
                tickets.clear()
                adapter.isLoading = false
                adapter.isEndOfFeed = false
            }
            tickets.addAll(result)
            adapter.hidden = false
            adapter.notifyDataSetChanged()
            // The spinner is turned off only on this path; the fetch path leaves it spinning while
            // the request runs.
            swipeRefresh.setRefreshing(false)
            return
        }
        fetchTicketsPage(requestedPage, TicketPageLoader(result, this, requestedPage, oldPage))
    }

    fun fetchTicketsPage(page: Int, onSuccess: (JsonObject) -> Any?) {
        // Guests are rejected before any network setup, with an exception that carries a localized
        // message; the caller must handle it.
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }

        val authHeader = AuthSession.getInstance()

        // The Retrofit instance is built once, with 60-second connect, read and write timeouts,
        // and stored in RetrofitHolder so that later calls and fetchTickets reuse it.
        if (RetrofitHolder.retrofit == null) {
            val contextHandle = AppContext.current()
            val okHttpClient: OkHttpClient = HttpClientBuilder.newBuilder(contextHandle)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS).build()

            val retrofitBuilder: Retrofit.Builder =
                CoroutineHelpers.newRetrofitBuilder()
            RetrofitHolder.retrofit =
                RetrofitFactory.build(retrofitBuilder, ApiClientFactory.create(okHttpClient))
        }

        val service = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // The first page is requested without a page parameter. Example: page 0 sends null and
        // page 3 sends 3. The raw page number is still passed on separately.
        val pageParam = if (page != DEFAULT_PAGE) page else null
        // Cancelling first means that a response from an older request that is still running is
        // not delivered after this one starts.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(
            Dispatchers.IO
        ) { supportTicketsFetchContinuation(
                service,
                authHeader,
                pageParam,
                this@SupportTicketsActivity,
                page,
                onSuccess
            )
        }
    }
    /**
     * Works like fetchTicketsPage but passes page straight through, null included, and hands off
     * to supportTicketsLoader with no success callback.
     */
    fun fetchTickets(page: Int?) {
        if (userType == UserState.GUEST) {
            throw Exception(getString(R.string.exception_api_guest))
        }

        val authHeader = AuthSession.getInstance()

        if (RetrofitHolder.retrofit == null) {
            val contextHandle = AppContext.current()
            val okHttpClient: OkHttpClient = HttpClientBuilder.newBuilder(contextHandle)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS).build()

            val retrofitBuilder: Retrofit.Builder =
                CoroutineHelpers.newRetrofitBuilder()
            RetrofitHolder.retrofit =
                RetrofitFactory.build(retrofitBuilder, ApiClientFactory.create(okHttpClient))
        }

        val service = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        loadJob?.cancel()
        loadJob = lifecycleScope.launch(
            Dispatchers.IO
        ) { supportTicketsLoader(
                service,
                authHeader,
                page,
                this@SupportTicketsActivity
            )
        }
    }


    companion object {
        const val DEFAULT_PAGE = 0

        fun appendTickets(activity: SupportTicketsActivity, response: JsonObject) {
            // A response without a "tickets" array is treated as an empty page.
            val ticketsJSONArray = response.getAsJsonArray("tickets") ?: JsonArray()

            val result = mutableListOf<SupportTicket>()
            // Each element is mapped to SupportTicket with Gson, field by field; one malformed
            // element makes the whole call throw.
            for (element in ticketsJSONArray) {
                result.add(Gson().fromJson(element, SupportTicket::class.java))
            }

            // A non-empty page removes the trailing loading row and inserts the new tickets after
            // the existing ones. Example: 10 tickets with itemCount 11 removes row 10, then
            // inserts result.size rows from position 10.
            if(result.isNotEmpty()) {
                activity.hasMorePages = true
                val adapter = activity.adapter
                val loadMoreIndex = adapter.itemCount - 1
                val positionStart = adapter.tickets.size
                adapter.isLoading = false
                adapter.notifyItemRemoved(loadMoreIndex)
                adapter.tickets.addAll(result)
                adapter.notifyItemRangeInserted(positionStart, result.size)
            } else {
                // An empty page ends paging. If a loading row is shown, it is turned into the
                // end-of-feed row in place at position tickets.size; otherwise that row is
                // inserted there.
                activity.hasMorePages = false
                val adapter = activity.adapter
                adapter.isEndOfFeed = true
                if(adapter.isLoading) {
                    adapter.isLoading = false
                    adapter.notifyItemChanged(adapter.tickets.size)
                } else {
                    adapter.notifyItemInserted(adapter.tickets.size)
                }
            }
        }

        /**
         * Used for a full reload: it parses the same way as appendTickets, replaces all rows, and
         * resets the paging state to the first page with more pages expected.
         */
        fun replaceTickets(activity: SupportTicketsActivity, response: JsonObject) {
            val ticketsJSONArray = response.getAsJsonArray("tickets") ?: JsonArray()

            val result = mutableListOf<SupportTicket>()
            for (element in ticketsJSONArray) {
                result.add(Gson().fromJson(element, SupportTicket::class.java))
            }

            val adapter = activity.adapter
            val tickets = adapter.tickets
            // The same clearing rule as in showTickets, so the loading and end-of-feed rows are
            // dropped before the new tickets are added.
            if ((tickets.isNotEmpty() || adapter.isLoading) || adapter.isEndOfFeed) {
                val previousSize = adapter.itemCount
                tickets.clear()
                adapter.isLoading = false
                adapter.isEndOfFeed = false
            }
            tickets.addAll(result)
            adapter.hidden = false
            adapter.notifyDataSetChanged()
            activity.currentPage = DEFAULT_PAGE
            activity.hasMorePages = true
        }
    }
}
