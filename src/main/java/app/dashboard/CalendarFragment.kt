package app.dashboard

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.config.ApiConfig
import core.AppContext
import app.decoration.SpacingDecoration
import app.events.UserState
import http.HttpClientBuilder
import android.preference.PreferenceManager
import network.RetrofitFactory
import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.isCKTextDate
import ca.pridedor.android.library.models.isTextDate
import ca.pridedor.android.library.models.isTextDateRange
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import dashboard.DashboardAdapter
import dashboard.EmptyDashboardRow
import dashboard.EndOfFeedRow
import dashboard.FeedDiffCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; other code reaches it through ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: FragmentDashboardCalendarBinding? = null
    /**
     * GUEST makes addFavorite and removeFavorite return early and is passed to the adapter at
     * creation.
     */
    lateinit var userType: UserState
    private lateinit var recyclerAdapter: DashboardAdapter
    /**
     * Last requested state of the navigation bar; setNavBarHidden compares against it, so a stream
     * of scroll events in one direction starts only one animation.
     */
    private var navBarHidden = false
    private var extraState: HashMap<*, *>? = null
    private var scrollOffset = 0

    // Events of one fetched month plus the keys of the neighbouring months that still have events
    data class MonthFetchResult(
        val events: List<FeedItem2>,
        val prevHintMonthKey: String?,
        val nextHintMonthKey: String?,
    )

    // Multi-month event storage
    private val monthEvents = ConcurrentHashMap<String, MonthFetchResult>()

    // Cache of dateKeysFromItem results by item ID
    private val dateKeysCache = ConcurrentHashMap<String, Set<String>>()

    // Track the currently visible month
    var currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Zero-based like Calendar.MONTH (January is 0); monthKey and the date strings add 1.
     */
    var currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    /**
     * Used as the pivot day in scrollToNearestEvent.
     */
    var currentDay = Calendar.getInstance().get(Calendar.DATE)

    // Active fetch jobs keyed by month range, used to skip overlapping fetches
    val activeFetchJobs = LinkedHashMap<String, Job>()

    // Set of event date keys for grid markers
    var eventDateKeys: Set<String> = emptySet()

    // When true, the next rebuild scrolls to today if the current month is loaded
    var scrollToToday = true

    // True while the feed is being scrolled programmatically
    @JvmField var isProgrammaticScroll = false
    /**
     * Wall-clock milliseconds of the last successful fetch; 0 means nothing is loaded, which the
     * stale-data checks treat as not stale.
     */
    private var lastFetchTime = 0L

    // Date (year, month, day) to scroll to once its month is loaded
    @JvmField var pendingDate: Triple<Int, Int, Int>? = null

    // Guest event views since the last register prompt
    var pendingCount = 0

    /**
     * Builds the adapter, list, scroll sync and grid callbacks; data loading starts later in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment manager adds the returned root.
        binding = FragmentDashboardCalendarBinding.inflate(inflater, container, false)

        // Get user type from preferences
        val prefs = inflater.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(inflater.context), Context.MODE_PRIVATE)
        // Key read from the default shared preferences file.
        val storedState = prefs.getString("user_type", null)
        // A missing value gives NONE; a stored value must be the exact name of a UserState
        // constant, otherwise valueOf throws.
        userType = if (storedState != null) UserState.valueOf(storedState) else UserState.NONE

        // Setup recycler view
        recyclerAdapter = DashboardAdapter(
            binding!!.root.context,
            userType == UserState.GUEST,
            getString(R.string.empty_calendar_events_month)
        )
        recyclerAdapter.onEmptyAction = CalendarActionCallback(this, 2)
        recyclerAdapter.listener = ProviderHolder(this)

        binding?.calendarRecyclerview?.apply {
            layoutManager = LinearLayoutManager(binding!!.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
            val fragmentResources = this@CalendarFragment.resources
            // 12dp in pixels for the current density; with a density of 2.0 this gives 24, and the
            // 2dp and 120dp values below give 4 and 240, with fractions truncated by toInt.
            val spacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, fragmentResources.displayMetrics
            ).toInt()
            addItemDecoration(SpacingDecoration(spacingPx, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, fragmentResources.displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, fragmentResources.displayMetrics).toInt()))
        }

        // Load further months when fewer than 10 events lie before or after the selected date
        recyclerAdapter.onLoadMore = {
            scrollToNearestEvent(this)
        }
        recyclerAdapter.onClickAction = CalendarActionCallback(this, 0)

        // When the feed scrolls to a new month, sync the calendar grid
        binding?.calendarRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs for user and programmatic scrolls alike.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Hide the navigation bar while scrolling down, show it when scrolling up
                if (dy > 0) setNavBarHidden(true) else if (dy < 0) setNavBarHidden(false)

                // Checked after the navigation bar update, so the bar still reacts to programmatic
                // scrolls while the grid does not.
                if (isProgrammaticScroll) return

                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val topPos = lm.findFirstVisibleItemPosition()
                // NO_POSITION occurs while the list has no laid-out rows.
                if (topPos == RecyclerView.NO_POSITION) return

                // Only header rows carry a date; when an event row is at the top the grid keeps
                // its month until a header reaches the top.
                val row = recyclerAdapter.rows.getOrNull(topPos) ?: return
                val dateStr = when (row) {
                    is DashboardAdapter.Row.Header -> row.dateStr
                    is DashboardAdapter.Row.RangeHeader -> row.startDateStr
                    else -> return
                }
                // Header dates are "yyyy-MM-dd"; a March header gives parts[1] "03" and so month
                // index 2.
                val parts = dateStr.split("-")
                val year = parts[0].toInt()
                val month = parts[1].toInt() - 1

                // Only a month change updates the grid, so scrolling within a month does not call
                // setDisplayedMonth again; currentDay is left as it is.
                if (year != currentYear || month != currentMonth) {
                    currentYear = year
                    currentMonth = month
                    binding?.calendarGrid?.setDisplayedMonth(year, month)
                }

            }
        })

        // Pull-to-refresh re-fetches events
        binding?.calendarSwipeRefresh?.setOnRefreshListener {
            // Forced refresh of the current month only; the spinner is shown and hidden by
            // fetchMonthRange.
            fetchMonthRange(currentYear, currentMonth, currentYear, currentMonth, forceRefresh = true)
        }

        // Setup calendar grid date selection — jump feed anchor to tapped date
        binding?.calendarGrid?.setOnDateSelected(DateSelectHandler(this, 0))

        // Month arrows: load the shown month and land on its first day
        binding?.calendarGrid?.setOnMonthChanged(MonthNavigationHandler(this))

        // Week arrows: load the week's month and land on the selected day
        binding?.calendarGrid?.setOnWeekChanged(DateSelectHandler(this, 1))

        // Limit the grid to 45% of the screen height
        val screenHeight = resources.displayMetrics.heightPixels
        // On a screen 2000 pixels high the grid is capped at 900 pixels.
        binding?.calendarGrid?.setMaxCalendarHeight((screenHeight * 0.45).toInt())

        // Tapping the header jumps back to today
        binding?.calendarGrid?.setOnHeaderClicked {
            // Selects today and scrolls the feed to it, fetching today's month when another month
            // was shown.
            refreshToday()
        }
        // The grid reports the chosen mode and is told to apply it.
        binding?.calendarGrid?.setOnViewModeClicked { mode ->
            binding?.calendarGrid?.setViewMode(mode)
        }

        return binding!!.root
    }

    /**
     * Rebuild the feed rows from all loaded months: a header for every date with events,
     * runs of dates without events grouped together, then restore the scroll position.
     */
    fun rebuildAdapterItems() {
        // Month keys are zero-padded, so sorting the strings puts them in calendar order.
        val sortedKeys = monthEvents.keys.sorted()
        // With no month loaded the current rows stay as they are.
        if (sortedKeys.isEmpty()) {
            return
        }

        // Start with an empty event list for every day of every loaded month
        val featuredMatchDates = LinkedHashMap<String, MutableList<FeedItem2>>()
        // Every day of every loaded month gets a slot first, so days without events can later form
        // empty ranges.
        for (mk in sortedKeys) {
            val year = mk.substring(0, 4).toInt()
            val month = mk.substring(5, 7).toInt()
            val cal = Calendar.getInstance()
            // Day 1 is set explicitly so that today's day number cannot roll over into the next
            // month, as day 31 would in a 30-day month.
            cal.set(year, month - 1, 1)
            // Leap years are handled by the calendar: a February key gives 28 or 29 days.
            val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (day in 1..daysInMonth) {
                featuredMatchDates[String.format(Locale.US, "%04d-%02d-%02d", year, month, day)] = ArrayList()
            }
        }
        // Each month result adds only its own dates, so an event spanning two loaded months
        // appears under each month's dates once, and dates outside the loaded months are ignored.
        for (mk in sortedKeys) {
            val result = monthEvents[mk] ?: continue
            val monthPrefix = "$mk-"
            for (item in result.events) {
                for (date in dateKeysFromItem(item)) {
                    if (date.startsWith(monthPrefix)) {
                        featuredMatchDates[date]?.add(item)
                    }
                }
            }
        }

        // Despite their names these hold the first and last month keys, not dates.
        val firstDate = sortedKeys.first()
        val lastDate = sortedKeys.last()

        // Without a next month hint, drop the days after the last event of the last month
        val lastSnap = monthEvents[lastDate]
        // With no later month that has events, the days after the last event are removed; e.g.
        // events on the 5th and 12th leave the 13th to month end out, and a month with no events
        // is removed entirely.
        if (lastSnap != null && lastSnap.nextHintMonthKey == null) {
            val latestActualDate = findMatchingDates(lastDate, lastSnap.events).maxOrNull()
            val monthPrefix = "$lastDate-"
            featuredMatchDates.keys.removeAll { date ->
                date.startsWith(monthPrefix) && (latestActualDate == null || date > latestActualDate)
            }
        }

        // Without a previous month hint, drop the days before the first event of the first month
        val firstSnap = monthEvents[firstDate]
        // Mirror of the trim above: with no earlier month hint, days before the first event of the
        // first month are removed.
        if (firstSnap != null && firstSnap.prevHintMonthKey == null) {
            val earliestActualDate = findMatchingDates(firstDate, firstSnap.events).minOrNull()
            val monthPrefix = "$firstDate-"
            featuredMatchDates.keys.removeAll { date ->
                date.startsWith(monthPrefix) && (earliestActualDate == null || date < earliestActualDate)
            }
        }

        val now = Calendar.getInstance()
        // Formatted like the date keys, so comparing strings is enough to find today.
        val todayDate = String.format(
            Locale.US, "%04d-%02d-%02d",
            now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE)
        )

        // Remember pre-rebuild anchor for scroll restoration after adapter update
        val rv = binding?.calendarRecyclerview
        val lm = rv?.layoutManager as? LinearLayoutManager
        var preRebuildDate: String? = null
        var preRebuildDateOffset = 0
        var preRebuildPixelOffset = 0

        // Captures the nearest header above the first visible row, how many rows below it that row
        // is, and its pixel offset, so the view can be put back after the rows change.
        if (rv != null && lm != null) {
            val beforeFirstVisible = lm.findFirstVisibleItemPosition()
            if (beforeFirstVisible != RecyclerView.NO_POSITION) {
                // Walk backwards from beforeFirstVisible to find the nearest date header at or above us
                if (beforeFirstVisible in recyclerAdapter.rows.indices) {
                    // Event rows are skipped while walking back; the first header or range header
                    // found is the anchor.
                    for (i in beforeFirstVisible downTo 0) {
                        val row = recyclerAdapter.rows[i]
                        if (row is DashboardAdapter.Row.Header) {
                            preRebuildDate = row.dateStr
                            break
                        } else if (row is DashboardAdapter.Row.RangeHeader) {
                            preRebuildDate = row.startDateStr
                            break
                        }
                    }
                }

                // How many rows below that header the first visible row is
                val anchorDate = preRebuildDate
                if (anchorDate != null) {
                    val headerPos = recyclerAdapter.findPositionForDate(anchorDate)
                    if (headerPos != null) {
                        // E.g. a header at position 10 with row 13 first visible gives an offset
                        // of 3.
                        preRebuildDateOffset = beforeFirstVisible - headerPos
                    }
                }

                // Pixel offset of the first visible row
                val firstView = lm.findViewByPosition(beforeFirstVisible)
                if (firstView != null) {
                    // Negative when the first row is partly scrolled off the top.
                    preRebuildPixelOffset = lm.getDecoratedTop(firstView) - rv.paddingTop
                }
            }
        }

        // The end-of-feed row is added only when the last loaded month has no later month hint.
        val showEndOfFeed = monthEvents[lastDate]?.nextHintMonthKey == null

        // The adapter's date lookup structures are changed in place and emptied before rows are
        // rebuilt, so findPositionForDate reflects only the new rows; event headers are added back
        // below.
        val headerDates = recyclerAdapter.sortedDates
        val headerPositions = recyclerAdapter.dateIndex
        val rows = recyclerAdapter.rows
        val newRows = ArrayList<DashboardAdapter.Row>()
        headerPositions.clear()
        recyclerAdapter.aliasIndex.clear()
        headerDates.clear()
        if (featuredMatchDates.isEmpty()) {
            newRows.add(EmptyDashboardRow)
            val oldRows = rows.toList()
            // The diff is computed against a snapshot of the old rows before they are replaced,
            // then dispatched once rows holds the new list, so the adapter binds the new data.
            val diff = DiffUtil.calculateDiff(FeedDiffCallback(oldRows, newRows, recyclerAdapter))
            rows.clear()
            rows.addAll(newRows)
            diff.dispatchUpdatesTo(recyclerAdapter)
        } else {
            // Consecutive dates without events, shown as one range row
            val emptyRun = ArrayList<String>()
            // Dates are visited in calendar order so that empty runs are contiguous.
            for (date in featuredMatchDates.keys.sorted()) {
                val items: List<FeedItem2> = featuredMatchDates[date] ?: emptyList()
                // Empty days collect into a run; when today is empty and a run is open, the run is
                // closed first, so today starts a new range. E.g. with the 1st to the 5th empty
                // and today the 3rd, the ranges are 1–2 and 3–5.
                if (items.isEmpty()) {
                    // Today always starts a new range
                    if (date == todayDate && emptyRun.isNotEmpty()) {
                        recyclerAdapter.addDateSection(newRows, emptyRun, todayDate)
                        emptyRun.clear()
                    }
                    emptyRun.add(date)
                    continue
                }
                // A day with events closes the open empty run before its own header.
                if (emptyRun.isNotEmpty()) {
                    recyclerAdapter.addDateSection(newRows, emptyRun, todayDate)
                    emptyRun.clear()
                }
                // Falls back to the raw date key when parsing or formatting fails.
                val label = try {
                    recyclerAdapter.isoDateFormat.parse(date)?.let { recyclerAdapter.weekdayDateFormat.format(it) } ?: date
                } catch (_: Exception) {
                    date
                }
                // Header position is taken before adding it, so it is the header's own index.
                val position = newRows.size
                newRows.add(DashboardAdapter.Row.Header(date, date == todayDate, label))
                headerPositions[date] = position
                headerDates.add(date)
                for (item in items) {
                    // An item with several dates gets an event row under each date.
                    newRows.add(DashboardAdapter.Row.Event(item, date))
                }
            }
            if (emptyRun.isNotEmpty()) {
                recyclerAdapter.addDateSection(newRows, emptyRun, todayDate)
            }
            // EmptyDashboardRow covers the case where no row was produced.
            if (newRows.isEmpty()) {
                newRows.add(EmptyDashboardRow)
            } else if (showEndOfFeed) {
                newRows.add(EndOfFeedRow)
            }
            val oldRows = rows.toList()
            val diff = DiffUtil.calculateDiff(FeedDiffCallback(oldRows, newRows, recyclerAdapter))
            rows.clear()
            rows.addAll(newRows)
            diff.dispatchUpdatesTo(recyclerAdapter)
        }

        val currentMonthKey = monthKey(currentYear, currentMonth)
        val currentMonthResult = monthEvents[currentMonthKey]
        // Reported on every rebuild in which the current month is loaded and has no events.
        if (currentMonthResult != null && currentMonthResult.events.isEmpty()) {
            BrimeLio.capture("calendar_empty_month", properties = mapOf("month" to currentMonthKey))
        }

        // Land on today's date while the current month is shown and loaded
        if (scrollToToday) {
            // The flag is consumed only when the shown month is today's month and it is loaded;
            // until then later rebuilds keep trying, and the return skips the pending-date and
            // restore steps.
            val isCurrentMonth = now.get(Calendar.YEAR) == currentYear && now.get(Calendar.MONTH) == currentMonth
            if (isCurrentMonth && monthEvents.containsKey(monthKey(currentYear, currentMonth))) {
                scrollToDate(currentYear, currentMonth, now.get(Calendar.DATE))
                scrollToToday = false
                return
            }
        }

        // Scroll to the pending date once its month is loaded
        val pending = pendingDate
        // While the pending date's month is not loaded, the return keeps pendingDate and skips
        // restoring the old position.
        if (pending != null) {
            val (y, m, d) = pending
            if (monthEvents.containsKey(monthKey(y, m))) {
                scrollToDate(y, m, d)
                val recyclerView = binding?.calendarRecyclerview
                if (recyclerView != null) {
                    // pendingDate is cleared after the scroll's frame, so the rebuild path leaves
                    // it set until then.
                    recyclerView.post {
                        pendingDate = null
                    }
                    return
                }
                pendingDate = null
            }
            return
        }

        // Restore the position the feed had before the rebuild
        if (preRebuildDate != null && lm != null && rv != null) {
            // The anchor header is looked up again because its position may have moved; e.g.
            // header now at 20 with offset 3 targets row 23 at the old pixel offset.
            val nearestHeader = recyclerAdapter.findPositionForDate(preRebuildDate)
            if (nearestHeader != null) {
                val targetTopPos = nearestHeader + preRebuildDateOffset

                // Clamp to valid bounds
                val safePos = targetTopPos.coerceIn(0, recyclerAdapter.rows.size - 1)

                // Keep onScrolled from syncing the month during the programmatic scroll
                isProgrammaticScroll = true
                // The flag is cleared on the next main-thread message, after the scroll's own
                // onScrolled calls.
                lm.scrollToPositionWithOffset(safePos, preRebuildPixelOffset)
                rv.post {
                    isProgrammaticScroll = false
                }
            }
        }
    }

    /**
     * Scroll the feed so that [day] of [year]/[month] sits at the top of the screen.
     */
    fun scrollToDate(year: Int, month: Int, day: Int) {
        // month is zero-based, so month + 1 matches the date keys.
        val dateKey = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
        // Does nothing when the adapter has no position for that date, e.g. before its month is
        // loaded.
        val pos = recyclerAdapter.findPositionForDate(dateKey) ?: return
        val lm = binding?.calendarRecyclerview?.layoutManager as? LinearLayoutManager ?: return
        isProgrammaticScroll = true
        lm.scrollToPositionWithOffset(pos, 0)
        binding?.calendarRecyclerview?.post {
            isProgrammaticScroll = false
        }
    }

    /**
     * Select today in the grid, fetch its month if another month was shown, and scroll the feed to today.
     */
    fun refreshToday() {
        val cal = Calendar.getInstance()
        val realYear = cal.get(Calendar.YEAR)
        val realMonth = cal.get(Calendar.MONTH)
        val realDay = cal.get(Calendar.DATE)
        // Computed before the current fields are overwritten below.
        val monthChanged = realYear != currentYear || realMonth != currentMonth
        // When today's rows are not present yet, the scrollToDate call below does nothing and the
        // rebuild after the fetch lands on today through this flag.
        scrollToToday = true
        currentYear = realYear
        currentMonth = realMonth
        currentDay = realDay
        binding?.calendarGrid?.setSelectedDate(realYear, realMonth, realDay)
        if (monthChanged) {
            // Only today's month is fetched; when the month did not change the existing rows are
            // used.
            fetchMonthRange(realYear, realMonth, realYear, realMonth, forceRefresh = true)
        }
        scrollToDate(realYear, realMonth, realDay)
    }

    override fun onResume() {
        super.onResume()
        // Sync the grid to today's actual date in case midnight passed
        binding?.calendarGrid?.let { gridView ->
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DATE)

            // The grid's idea of today is updated only when the date differs, avoiding a grid
            // redraw on every resume.
            if (year != gridView.todayYear || month != gridView.todayMonth || day != gridView.todayDay) {
                gridView.todayYear = year
                gridView.todayMonth = month
                gridView.todayDay = day
                gridView.refreshGrid()
            }
        }
        // Data older than five minutes is dropped and fetched again
        if (lastFetchTime > 0 && System.currentTimeMillis() - lastFetchTime > 300_000) {
            // E.g. data fetched six minutes ago gives 360000 ms, above the 300000 ms limit.
            // Cancelled jobs are cleared from the map as well, so the new fetch cannot be skipped
            // as overlapping.
            lastFetchTime = 0
            monthEvents.clear(); dateKeysCache.clear()
            activeFetchJobs.values.forEach { it.cancel() }; activeFetchJobs.clear()
            // Forced fetch of the previous, current and next month around the shown month.
            fetchAdjacentMonths(currentYear, currentMonth)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding puts the navigation bar back in place immediately and resets the flag, so other
        // screens do not inherit a hidden bar.
        if (hidden) {
            navBarHidden = false
            activity?.findViewById<View>(R.id.nav_bar_container)?.apply {
                animate()?.cancel()
                translationY = 0f
            }
        } else {
            // Sync the grid to today's date if midnight passed while the fragment was hidden
            binding?.calendarGrid?.let { gridView ->
                val cal = Calendar.getInstance()
                val y = cal.get(Calendar.YEAR)
                val m = cal.get(Calendar.MONTH)
                val d = cal.get(Calendar.DATE)
                if (y != gridView.todayYear || m != gridView.todayMonth || d != gridView.todayDay) {
                    gridView.todayYear = y
                    gridView.todayMonth = m
                    gridView.todayDay = d
                    gridView.refreshGrid()
                }
            }
            // Data older than five minutes is dropped and fetched again
            if (lastFetchTime > 0 && System.currentTimeMillis() - lastFetchTime > 300_000) {
                lastFetchTime = 0
                monthEvents.clear(); dateKeysCache.clear()
                activeFetchJobs.values.forEach { it.cancel() }; activeFetchJobs.clear()
                fetchAdjacentMonths(currentYear, currentMonth)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation; monthEvents belongs to the fragment and survives view
        // recreation, and the forced fetch replaces the loaded months.
        fetchAdjacentMonths(currentYear, currentMonth)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called before binding is cleared; it uses the activity's view rather than binding.
        setNavBarHidden(false)
        binding = null
    }

    /**
     * The flag is updated before the view lookup, so without an activity or container the call
     * only records the state.
     */
    private fun setNavBarHidden(hidden: Boolean) {
        if (navBarHidden == hidden) return
        navBarHidden = hidden
        val navContainer = activity?.findViewById<View>(R.id.nav_bar_container) ?: return
        val targetY = if (hidden) {
            // Hidden position is the bar's height plus bottom margin; e.g. 56 px high with a 16 px
            // margin slides down 72 px.
            val lp = navContainer.layoutParams as? ViewGroup.MarginLayoutParams
            val margin = lp?.bottomMargin ?: 0
            (navContainer.height + margin).toFloat()
        } else 0f
        navContainer.animate()
            .translationY(targetY)
            .setDuration(200)
            .start()
    }

    /**
     * Counts events per date across all loaded months; each item adds 1 to each of its distinct
     * dates.
     */
    fun updateEventDateCounts() {
        val dateCounts = LinkedHashMap<String, Int>()
        for ((_, result) in monthEvents.toSortedMap()) {
            for (item in result.events) {
                for (d in dateKeysFromItem(item)) {
                    dateCounts[d] = (dateCounts[d] ?: 0) + 1
                }
            }
        }
        // eventDateKeys is the key set of the same map given to the grid.
        eventDateKeys = dateCounts.keys
        binding?.calendarGrid?.setEventDateCounts(dateCounts)
    }

    fun addFavorite(itemId: String) {
        // Guests never send favorite changes.
        if (userType == UserState.GUEST) return
        val auth = AuthSession.getInstance()
        // The shared Retrofit instance is created on first use with 60-second timeouts and reused
        // afterwards.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(ApiConfig.baseUrl(), ApiClientFactory.builder(client))
        }
        val api = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // Fire-and-forget on the IO dispatcher; failures are caught and dropped, and nothing in
        // the UI is updated.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                api.addFavorite(RetrofitHolder.authHeader(auth.awaitAccessToken()), itemId)
            } catch (_: Exception) {
            }
        }
    }

    fun removeFavorite(itemId: String) {
        // Same flow as addFavorite, calling the remove endpoint instead.
        if (userType == UserState.GUEST) return
        val auth = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(ApiConfig.baseUrl(), ApiClientFactory.builder(client))
        }
        val api = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                api.removeFavorite(RetrofitHolder.authHeader(auth.awaitAccessToken()), itemId)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Loads months from fromYear/fromMonth to toYear/toMonth inclusive (zero-based months);
     * without forceRefresh, loaded months are not fetched again, and ranges already covered by an
     * active job are skipped.
     */
    fun fetchMonthRange(fromYear: Int, fromMonth: Int, toYear: Int, toMonth: Int, forceRefresh: Boolean) {
        // Build list of month keys to fetch
        val keys = buildList {
            val cal = Calendar.getInstance()
            // E.g. from month 10 of one year to month 1 of the next gives keys for November,
            // December, January and February; a start after the end gives an empty list.
            cal.set(fromYear, fromMonth, 1)
            val endCal = Calendar.getInstance()
            endCal.set(toYear, toMonth, 1)
            while (!cal.after(endCal)) {
                add(monthKey(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)))
                cal.add(Calendar.MONTH, 1)
            }
        }

        if (keys.isEmpty()) return

        // If all months are loaded, just update and return; a forced refresh fetches them again
        if (!forceRefresh && keys.none { !monthEvents.containsKey(it) }) {
            // Everything is already loaded, so only the counts and rows are rebuilt.
            updateEventDateCounts()
            rebuildAdapterItems()
            return
        }

        // Skip the fetch when every missing month is covered by an active fetch
        val keysToFetch = keys.filter { key ->
            if (!forceRefresh && monthEvents.containsKey(key)) return@filter false
            // Active jobs are keyed "first..last"; zero-padded keys compare correctly as strings,
            // so "a-01..a-03" covers "a-02". Finished or cancelled jobs are ignored; if any key is
            // not covered, the whole requested range is fetched, not only the uncovered keys.
            activeFetchJobs.none { (rangeKey, job) ->
                if (!job.isActive) return@none false
                val part = rangeKey.substringBefore("..")
                key >= part && key <= rangeKey.substringAfter("..", rangeKey)
            }
        }

        // Every needed month is already being fetched by another job.
        if (keysToFetch.isEmpty()) return

        // Same "first..last" form that the overlap check above parses.
        val cacheKey = "${keys.first()}..${keys.last()}"

        // Show the refresh spinner for forced fetches
        if (forceRefresh) binding?.calendarSwipeRefresh?.isRefreshing = true

        val auth = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(ApiConfig.baseUrl(), ApiClientFactory.builder(client))
        }
        val api = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        val ctx = requireContext().applicationContext
        // The request runs on IO; results are applied on the main thread, where the maps and views
        // are touched.
        val job = lifecycleScope.launch(Dispatchers.IO) {
            // Load the whole range and store the results per month key
            val fetched: Map<String, MonthFetchResult>? = try {
                // Any failure gives null, so the rows are still rebuilt from existing data and the
                // spinner is still stopped.
                api.getCalendarMonths(RetrofitHolder.authHeader(auth.awaitAccessToken()), keys.first(), keys.last())
            } catch (_: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                if (fetched != null) {
                    // A refresh may bring moved dates, so their cached keys go first.
                    if (forceRefresh) dateKeysCache.clear()
                    // Returned months replace their old entries; months not in the response keep
                    // what they had.
                    monthEvents.putAll(fetched)
                    lastFetchTime = System.currentTimeMillis()
                }
                updateEventDateCounts()
                rebuildAdapterItems()
                if (forceRefresh) binding?.calendarSwipeRefresh?.isRefreshing = false
            }
        }
        // Registered after launch; the identity check in the completion handler keeps a newer job
        // under the same range key from being removed by an older one finishing or being
        // cancelled.
        activeFetchJobs[cacheKey] = job
        job.invokeOnCompletion {
            if (activeFetchJobs[cacheKey] === job) activeFetchJobs.remove(cacheKey)
        }
    }

    /**
     * Collects the distinct dates of the given items that fall inside the month key "yyyy-MM";
     * used to trim the first and last months.
     */
    private fun findMatchingDates(month: String, items: List<FeedItem2>): LinkedHashSet<String> {
        val prefix = "$month-"
        val keys = LinkedHashSet<String>()
        for (item in items) {
            for (k in dateKeysFromItem(item)) {
                if (k.startsWith(prefix)) keys.add(k)
            }
        }
        return keys
    }

    /**
     * Load the previous, the given and the next month.
     */
    private fun fetchAdjacentMonths(year: Int, month: Int) {
        val cal = Calendar.getInstance()
        cal.set(year, month, 1)
        cal.add(Calendar.MONTH, -1)
        val fromYear = cal.get(Calendar.YEAR)
        val fromMonth = cal.get(Calendar.MONTH)

        cal.set(year, month, 1)
        cal.add(Calendar.MONTH, 1)
        val toYear = cal.get(Calendar.YEAR)
        val toMonth = cal.get(Calendar.MONTH)

        fetchMonthRange(fromYear, fromMonth, toYear, toMonth, forceRefresh = true)
    }

    /** Extract date keys for every date in the item's feedCells, including range endpoints. */
    internal fun dateKeysFromItem(item: FeedItem2): Set<String> {
        // Results are cached by dataId, so items sharing a dataId are taken to share their dates.
        // The cache is cleared together with monthEvents, and before a forced fetch's results go in.
        val cacheKey = item.dataId
        // An empty set is cached too, so items without readable dates are not parsed again.
        dateKeysCache[cacheKey]?.let { return it }
        val keys = LinkedHashSet<String>()
        for (cell in item.feedCells) {
            // Only the first matching cell type is used for each cell; other cells add nothing.
            when {
                cell.isTextDateRange -> {
                    cell.data.dates?.forEach { d ->
                        d.ckDate?.localDate?.let { normalizeDate(it)?.let(keys::add) }
                        d.date?.let { normalizeDate(it)?.let(keys::add) }
                    }
                }
                cell.isTextDate -> {
                    cell.data.date?.let { normalizeDate(it)?.let(keys::add) }
                    cell.data.ckDateTime?.localDate?.let { normalizeDate(it)?.let(keys::add) }
                }
                cell.isCKTextDate -> {
                    cell.data.ckDateTime?.localDate?.let { normalizeDate(it)?.let(keys::add) }
                    cell.data.dates?.forEach { d ->
                        d.ckDate?.localDate?.let { normalizeDate(it)?.let(keys::add) }
                    }
                }
            }
        }
        // The LinkedHashSet drops dates repeated across cells or formats, keeping first-seen
        // order.
        dateKeysCache[item.dataId] = keys
        return keys
    }

    companion object {
        /**
         * Converts a zero-based month into the "yyyy-MM" key; month 0 gives "-01".
         */
        @JvmStatic fun monthKey(year: Int, month: Int) =
            String.format(Locale.US, "%04d-%02d", year, month + 1)

        /**
         * Returns the first successful parse reformatted as "yyyy-MM-dd", or null when no pattern
         * parses.
         */
        private fun normalizeDate(s: String): String? {
            val known = arrayOf<SimpleDateFormat>(
                SimpleDateFormat("yyyy-MM-dd", Locale.US),
                SimpleDateFormat("MMMM d, yyyy", Locale.US),
                SimpleDateFormat("MMM d, yyyy", Locale.US),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US),
            )
            // Order matters: parse(String) reads only a leading match, so "yyyy-MM-dd" also
            // accepts the date-time strings and keeps their date part before the later patterns
            // are tried.
            for (fmt in known) {
                try {
                    val d = fmt.parse(s)
                    if (d != null) return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d)
                } catch (_: Exception) {}
            }
            return null
        }

        /**
         * Decides, for each direction, whether to load one more month beyond the loaded range.
         */
        @JvmStatic fun scrollToNearestEvent(fragment: CalendarFragment) {
            val mm = fragment.monthEvents
            if (mm.isEmpty()) return
            
            // Pivot uses the selected day; dates equal to it count as neither past nor future.
            val pivot = String.format(Locale.US, "%04d-%02d-%02d", fragment.currentYear, fragment.currentMonth + 1, fragment.currentDay)
            
            // Count unique events with dates before and after the pivot date
            val seenIds = mutableSetOf<String>()
            var hasPast = 0
            var hasFuture = 0
            
            for ((_, result) in mm.toSortedMap()) {
                for (item in result.events) {
                    // Each item is counted once even when several months hold it; an item with
                    // dates on both sides counts in both directions.
                    if (seenIds.add(item.dataId)) {
                        val dk = fragment.dateKeysFromItem(item)
                        if (dk.isNotEmpty()) {
                            if (dk.any { it < pivot }) hasPast++
                        }
                        if (dk.isNotEmpty()) {
                            if (dk.any { it > pivot }) hasFuture++
                        }
                    }
                }
            }
            
            // Only fetch if less than 10 events outside in that direction
            if (hasPast < 10) {
                // The earliest loaded month's previous-month hint names the month to load; with no
                // hint nothing earlier is fetched.
                val firstKey = mm.keys.minOrNull()
                if (firstKey != null) {
                    mm[firstKey]?.prevHintMonthKey?.let { oldest ->
                        val y = oldest.substring(0, 4).toInt()
                        val m = oldest.substring(5, 7).toInt() - 1
                        // Not forced, so a month that is already loaded only triggers a rebuild.
                        // E.g. 4 past and 15 future events fetch only the earlier month.
                        fragment.fetchMonthRange(y, m, y, m, forceRefresh = false)
                    }
                }
            }
            
            if (hasFuture < 10) {
                // Mirror of the past case, using the latest loaded month's next-month hint.
                val lastKey = mm.keys.maxOrNull()
                if (lastKey != null) {
                    mm[lastKey]?.nextHintMonthKey?.let { latest ->
                        val y = latest.substring(0, 4).toInt()
                        val m = latest.substring(5, 7).toInt() - 1
                        fragment.fetchMonthRange(y, m, y, m, forceRefresh = false)
                    }
                }
            }
        }
    }
}
