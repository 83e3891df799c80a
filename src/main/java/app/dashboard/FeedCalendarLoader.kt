/*
 * Loads calendar events for a date range inside a coroutine and stores them per month in the
 * calendar fragment. It first gets an access token and, for registered users, a saved liked-id
 * map. It then makes a blocking Retrofit call to the registered or guest endpoint. Failures are
 * sent to analytics and shown as error states on the main thread, and an unauthorized response is
 * retried through CalendarLoadCoroutine. On success the items are sorted into the requested month
 * keys and the fragment is asked to redraw.
 */
package app.dashboard

import app.dashboard.CalendarFragment
import android.content.Context
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import api.AuthHeaders.bearer
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.FeedResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimelio.BrimeLio
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import android.preference.PreferenceManager
import retrofit2.Call
import retrofit2.Response
import app.events.UserState

internal class FeedCalendarLoader(
    private val repository: AuthSession,
    private val viewModel: CalendarFragment,
    private val context: Context,
    private val year: Int,
    private val month: Int,
    private val calendarYear: Int,
    private val calendarMonth: Int,
    private val api: ApiService,
    private val monthKeys: ArrayList<String>,
    private val filter: String?,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val accessToken = repository.awaitAccessToken()
        // An expired token is refreshed only for registered users; if the refresh yields null, the
        // calendar is redrawn on the main thread and loading stops.
        val effectiveToken = if (viewModel.userType == UserState.REGISTERED && AuthSession.isTokenExpired(accessToken)) {
            repository.refreshTokens() ?: run {
                withContext(Dispatchers.Main) {
                    viewModel.refreshCalendar()
                }
                return
            }
        } else {
            accessToken
        }
        if (viewModel.userType == UserState.REGISTERED && viewModel.likedIds == null) {
            // Liked ids are loaded only while the fragment holds none, and a missing preference
            // leaves the fragment's map null.
            val savedPostIds = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0)
                .getString("saved_liked_post_ids", null)
            val likedIds: HashMap<String, String>? = if (savedPostIds == null) {
                null
            } else {
                val type = TypeToken.getParameterized(HashMap::class.java, String::class.java, String::class.java).type
                Gson().fromJson<HashMap<String, String>>(savedPostIds, type)
            }
            if (likedIds != null) {
                viewModel.likedIds = likedIds
            }
        }
        // Months are zero-based, and the range runs from day 1 of year/month to the last day of
        // calendarYear/calendarMonth. For example, month 0 and calendarMonth 1 in a non-leap year
        // give a range from -01-01T00:00:00.000Z to -02-28T23:59:59.999Z.
        val cal = Calendar.getInstance()
        cal.set(calendarYear, calendarMonth, 1)
        val lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val from = String.format(Locale.US, "%04d-%02d-01T00:00:00.000Z", year, month + 1)
        val to = String.format(Locale.US, "%04d-%02d-%02dT23:59:59.999Z", calendarYear, calendarMonth + 1, lastDay)
        val call: Call<FeedResponse> = when (viewModel.userType) {
            UserState.REGISTERED -> this.api.getCalendarFeed(bearer(effectiveToken!!), from, to)
            else -> this.api.getGuestCalendarFeed(bearer(effectiveToken!!), from, to)
        }
        val response: Response<FeedResponse>
        try {
            // execute() blocks the calling thread, which is why results are handed to the UI
            // through withContext(Dispatchers.Main). An IOException maps to NETWORK_ERROR and any
            // other exception maps to GENERAL_ERROR.
            response = call.execute()
        } catch (e: Exception) {
            BrimeLio.capture("calendar_load_error", properties = mapOf("error_type" to (if (e is IOException) "network" else "unknown")))
            withContext(Dispatchers.Main) {
                if (e is IOException) {
                    viewModel.executePairDisplay(CalendarState.ERROR, CalendarState.NETWORK_ERROR)
                } else {
                    viewModel.executePairDisplay(CalendarState.ERROR, CalendarState.GENERAL_ERROR)
                }
            }
            return
        }
        // If the scope was cancelled while the request ran, the response is dropped and the
        // fragment is left untouched.
        if (!p1.isActive) {
            return
        }
        if (AuthSession.isUnauthorized(response)) {
            // The refreshed token may be null, and it is passed on to CalendarLoadCoroutine
            // together with the same range and filter.
            val freshToken = repository.refreshTokens()
            withContext(
                Dispatchers.Main,
                CalendarLoadCoroutine(freshToken, viewModel, filter, year, month, calendarYear, calendarMonth, forceRefresh)
            )
            return
        }
        val body = response.body()
        // A successful status with no body also counts as a server error.
        if (body == null || !response.isSuccessful) {
            BrimeLio.capture("calendar_load_error", properties = mapOf("error_type" to "server"))
            withContext(Dispatchers.Main) {
                viewModel.executePairDisplay(CalendarState.ERROR, CalendarState.SERVER_ERROR)
            }
            return
        }
        run {
            val items = body.feed
            val cl = viewModel.likedIds
            if (cl != null) {
                for (item in items) {
                    item.setLiked(cl.containsKey(item.dataId))
                }
            }
            // Each month key starts with an empty list. An item that spans several months goes
            // into each of them, and months outside monthKeys are skipped because their lookup
            // returns null.
            val eventsPerMonth = monthKeys.associateWith { ArrayList<FeedItem2>() }
            for (item in items) {
                // Months ("yyyy-MM") on which the item takes place
                val itemMonths = viewModel.getItemDateKeys(item).map { it.substring(0, 7) }.toSet()
                for (monthKey in itemMonths) {
                    eventsPerMonth[monthKey]?.add(item)
                }
            }
            // Only the first month gets the month of the previous event, and only the last month
            // gets the month of the next event; each is cut to its first seven characters, or
            // becomes null if the string is shorter. With a single month key, both apply to that
            // month.
            val neighborIndex = monthKeys.size - 1
            monthKeys.forEachIndexed { monthIndex, monthKey ->
                viewModel.monthEvents[monthKey] = CalendarFragment.MonthFetchResult(
                    eventsPerMonth[monthKey] ?: emptyList(),
                    if (monthIndex == 0) {
                        body.prevEvent?.let { dateStr ->
                            if (dateStr.length >= 7) dateStr.substring(0, 7) else null
                        }
                    } else {
                        null
                    },
                    if (monthIndex == neighborIndex) {
                        body.nextEvent?.let { dateStr ->
                            if (dateStr.length >= 7) dateStr.substring(0, 7) else null
                        }
                    } else {
                        null
                    }
                )
            }
            viewModel.lastFetchTime = System.currentTimeMillis()
            withContext(Dispatchers.Main) { viewModel.refreshCalendar() }
            return
        }
    }
}
