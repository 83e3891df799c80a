/*
 * Drives the dashboard's home feed through AppDriver against the server from
 * driver.startBackend(), and judges every row by the texts rendered in the RecyclerView of the
 * view pager's current page. Expected headlines come from the items array of
 * StandInServer.loadSeed(), filtered by type, tags or Alice's seed likes, so each assertion
 * compares what is shown with seed entries. The helpers scroll in 300-pixel steps with a short
 * settle between steps and flatten visible TextViews into strings. Each test starts the app
 * afresh, and stop() shuts the server after it.
 */
package ca.pridedor.android.ochapowace

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The dashboard's home feed (category tabs, paging, refresh, tag filter, likes, bottom navigation) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own driver, and its own
     * server started in this initializer before the test body runs.
     */
    private val driver = AppDriver()
    private val server: StandInServer = driver.startBackend()
    /**
     * The seed items as JSON objects, in seed order. The headlines below are mapped from them in
     * the same order, so a headline's index is also its item's index.
     */
    private val items = StandInServer.loadSeed().getAsJsonArray("items").map { it.asJsonObject }
    private val headlines = items.map { it.get("headline").asString }

    @After
    fun stop() = server.stop()

    /**
     * Headlines whose seed "type" equals the argument, for example "JobItem" for the jobs tab.
     */
    private fun headlinesOf(type: String) = items.filter { it.get("type").asString == type }.map { it.get("headline").asString }

    /** Scrolls the feed list in view until a row with a heart shows texts that [pick] accepts. */
    private fun scrollToRow(pick: (List<String>) -> Boolean): View {
        val list = feedList()
        // Makes at most 60 passes of 300 pixels (18000 pixels in all). A row counts only if it has
        // a heart view and pick accepts its texts, and the return inside let leaves scrollToRow at
        // once with that row.
        repeat(60) {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<View>(R.id.item_feed_heart) != null && pick(textsIn(it)) }?.let { return it }
            list.scrollBy(0, 300)
            driver.settle(150)
        }
        // Reached only when no pass matched. The message lists every text the list still shows.
        error("no such row in the feed: ${textsIn(list)}")
    }

    /** A plain row Alice has not liked yet (her seed likes are the bus route and the round dance). */
    private fun notLikedRow() = scrollToRow { t -> t.any { it in headlines && it !in alicesLikes } }

    /**
     * Declared below notLikedRow but read only when that function runs, by which time the property
     * is initialized.
     */
    private val alicesLikes = listOf("New school bus route", "Winter round dance")

    private fun dashboard() = driver.current as DashboardActivity2

    /** The list of the feed page in view. */
    private fun feedList(): RecyclerView {
        // homeFragment and binding are forced non-null with !!, so this throws if it is called
        // before the dashboard has built its home page.
        val home = dashboard().homeFragment!!
        val page = home.binding!!.dashboardViewpager.currentItem
        // pageViews is indexed by the pager's current item, so after a category tab tap this
        // returns that category's list rather than the previous one.
        return home.viewPagerAdapter.pageViews[page]!!.findViewById(R.id.dashboard_recyclerview)
    }

    /**
     * A depth-first walk over the view tree. A view that is not VISIBLE hides its whole subtree, a
     * TextView gives its trimmed text, and any other leaf gives nothing.
     */
    private fun textsIn(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString().trim())
        v is ViewGroup -> (0 until v.childCount).flatMap { textsIn(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Headlines of the stand-in shown in the feed list in view. */
    private fun shownHeadlines() = textsIn(feedList()).filter { it in headlines }

    @Test
    fun categoryTabShowsOnlyItsCategory() {
        driver.startAsGuest()
        driver.tap(driver.app.getString(R.string.tab_jobs))
        // The condition ends the wait once any seed headline is on screen.
        driver.settle(3000) { shownHeadlines().isNotEmpty() }
        val shown = shownHeadlines()
        // Both checks are needed, because all() on an empty list is true.
        assertTrue("jobs tab shows $shown", shown.isNotEmpty() && shown.all { it in headlinesOf("JobItem") })

        driver.tap(driver.app.getString(R.string.tab_events))
        // Waits for an event headline specifically, because right after the tap the jobs rows can
        // still be the ones shown.
        driver.settle(3000) { shownHeadlines().any { it in headlinesOf("EventItem") } }
        val events = shownHeadlines()
        assertTrue("events tab shows $events", events.isNotEmpty() && events.all { it in headlinesOf("EventItem") })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPagesThenTheEndRow() {
        driver.startAsAlice(server)
        val list = feedList()
        // Rows stay visible over several scroll steps. The set drops the repeats, so its size
        // counts distinct headlines.
        val seen = LinkedHashSet<String>()
        val end = driver.app.getString(R.string.empty_infinite_scroll_all)
        repeat(150) {
            // return@repeat only ends this pass. Once the end row shows, every remaining pass of
            // the 150 returns at once.
            if (end in textsIn(list)) return@repeat
            list.scrollBy(0, 300)
            driver.settle(150)
            seen += shownHeadlines()
        }
        assertTrue("end row not shown: ${textsIn(list)}", end in textsIn(list))
        // The second and third pages (10 a page) were appended: all 25 items, the members-only one too.
        assertTrue("seen $seen", seen.size == 25 && "Members-only benefits update" in seen)
    }

    @Test
    fun pullToRefreshShowsALikeMadeElsewhere() {
        driver.startAsAlice(server)
        // The first seed headline in a row Alice has not liked. Its heart must start unselected
        // for the later check to mean anything.
        val headline = textsIn(notLikedRow()).first { it in headlines }
        assertFalse(scrollToRow { headline in it }.findViewById<View>(R.id.item_feed_heart).isSelected)
        // Logs in over HTTP as a separate client to get an access token, so the like is made
        // outside the app's own session.
        val token = JsonParser.parseString(driver.post(server, "auth/login", null, """{"credential":"alice@example.org","password":"password123"}""")).asJsonObject
        // The item id is looked up by the headline's index, which is valid because headlines is
        // mapped from items in order.
        driver.post(server, "feed/" + items[headlines.indexOf(headline)].get("id").asString + "/like", token.get("accessToken").asString, "{}")

        val refresh = dashboard().homeFragment!!.swipeRefresh
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test fire onRefresh as a pull would, with no touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // Calling the listener directly does not change the layout itself, so this holds only if
        // the app's listener turned the spinner on.
        assertTrue(refresh.isRefreshing)
        // Waits up to 5000 for the app to turn the spinner off, then checks that the reloaded row
        // shows the heart selected.
        driver.settle(5000) { !refresh.isRefreshing }
        assertTrue(scrollToRow { headline in it }.findViewById<View>(R.id.item_feed_heart).isSelected)
    }

    @Test
    fun tagFilterShowsOnlyTaggedItems() {
        driver.startAsGuest()
        // The toolbar's end button opens the tag filter, and the wait below ends once its
        // "Employment" label is on screen.
        dashboard().findViewById<View>(R.id.toolbar_btn_end).performClick()
        driver.settle(3000) { "Employment" in driver.texts() }
        driver.tap("Employment")
        driver.tap(driver.app.getString(R.string.label_apply_filter))
        // The wait ends only when the list is non-empty and every row matches, so rows left from
        // before filtering do not satisfy it.
        driver.settle(3000) { shownHeadlines().let { it.isNotEmpty() && it.all { h -> h in taggedWith("employment") } } }
        val shown = shownHeadlines()
        assertTrue("filtered list shows $shown", shown.isNotEmpty() && shown.all { it in taggedWith("employment") })
    }

    /**
     * Headlines of seed items whose "tags" array contains the slug.
     */
    private fun taggedWith(slug: String) =
        items.filter { o -> o.getAsJsonArray("tags").any { it.asString == slug } }.map { it.get("headline").asString }

    @Test
    fun likedItemShowsOnTheLikedTab() {
        driver.startAsAlice(server)
        val row = notLikedRow()
        val headline = textsIn(row).first { it in headlines }
        // Likes the row through its heart. The 1500 settle that follows comes before the tab
        // switch.
        row.findViewById<View>(R.id.item_feed_heart).performClick()
        driver.settle(1500)
        // Setting selectedItemId switches the bottom navigation the same way a tap on that tab
        // would.
        dashboard().binding.dashboardBottomNav.selectedItemId = R.id.likedFragment
        driver.settle(3000) { headline in driver.texts() }
        assertTrue("$headline not in ${driver.texts()}", headline in driver.texts())
    }

    @Test
    fun guestTappingLikedGetsTheRegisterPrompt() {
        driver.startAsGuest()
        dashboard().binding.dashboardBottomNav.selectedItemId = R.id.calendarFragment
        driver.settle(1500)
        // Checks that the switch to the calendar worked first, so the later liked tab is reached
        // from the calendar rather than from home.
        assertTrue(dashboard().calendarFragment!!.isVisible && !dashboard().homeFragment!!.isVisible)
        dashboard().binding.dashboardBottomNav.selectedItemId = R.id.likedFragment
        driver.settle(1000)
        // A guest gets the register prompt on the liked tab instead of a list of liked items.
        assertTrue(driver.texts().toString(), driver.app.getString(R.string.label_register_title) in driver.texts())
        // Its "Sign up" opens the login sheet on the sign-up form.
        driver.tap(driver.app.getString(R.string.login2_sign_up))
        assertTrue(driver.texts().toString(), driver.app.getString(R.string.login2_register_title) in driver.texts())
    }
}
