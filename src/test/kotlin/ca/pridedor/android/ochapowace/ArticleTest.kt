/*
 * Drives the app under Robolectric against a StandInServer to check what the article viewer does
 * once an item is opened from the dashboard's home feed. Each test gets a fresh AppDriver and
 * server. The seed is loaded, the two picture documents are marked as taking approvals, and the
 * server is started and its base URL published, all before any test body runs. Tests start as
 * guest or as a logged-in user and reach the viewer through open(). They then assert on shown
 * texts, started intents, preferences or the approvals the server recorded, and @After stops
 * whichever server the test holds at the end.
 */
package ca.pridedor.android.ochapowace

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The article viewer opened from the home feed: a news item's cover preview, a document's share
 * button, approving and rejecting documents, and the guest's register prompt. The two picture
 * documents take approvals here (PDF pages can't be drawn under Robolectric: see the README).
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own driver and no activity
     * state carries over.
     */
    private val driver = AppDriver()
    /**
     * Only the items headed MAP or POSTER get withApproval, and this happens before the server
     * starts so it serves them that way. addProperty edits the seed's own JSON objects in place.
     */
    private val seed = StandInServer.loadSeed().apply {
        getAsJsonArray("items").map { it.asJsonObject }.filter { it.get("headline").asString in listOf(MAP, POSTER) }
            .forEach { it.addProperty("withApproval", true) }
    }
    /**
     * Port 0 lets the server pick a free port. The base URL goes into the api.base.url system
     * property and RetrofitHolder.retrofit is cleared, both in the initializer, so this happens
     * before any activity starts.
     */
    private var server: StandInServer = StandInServer.start(0, seed, 900).also {
        System.setProperty("api.base.url", it.baseUrl())
        RetrofitHolder.retrofit = null
    }
    /**
     * Read after the edit above, so the MAP and POSTER items here already carry withApproval; idOf
     * and the cover check look items up here by headline.
     */
    private val items = seed.getAsJsonArray("items").map { it.asJsonObject }

    /**
     * server is a var because the session-expiry test replaces it, so this stops the latest one.
     */
    @After
    fun stop() = server.stop()

    private fun s(id: Int) = driver.app.getString(id)

    /** Alice logged in earlier; her emergency-alerts prompt is put off. */
    private fun startAsAlice() {
        driver.startAsAlice(server)
        // Later is tapped only when its text is shown, so the helper works whether or not the
        // prompt appeared.
        if (s(R.string.ui_button_later) in driver.texts()) driver.tap(s(R.string.ui_button_later))
    }

    /**
     * Throws NoSuchElementException when no seeded item has that headline, which fails the test at
     * once.
     */
    private fun idOf(headline: String) = items.first { it.get("headline").asString == headline }.get("id").asString

    /**
     * Flattens the tree depth-first, parent before children. A view that is not VISIBLE hides its
     * whole subtree, so hidden text never matches.
     */
    private fun views(v: View): List<View> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else -> listOf(v)
    }

    private fun textsIn(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString().trim() }

    /** On the dashboard: shows the [tab], scrolls its list to [headline], taps it and (with [wait]) waits for the viewer to show it. */
    private fun open(tab: Int, headline: String, wait: Boolean = true): ArticleViewerActivity {
        // The cast and the !! fail the test unless the driver is on DashboardActivity2 with its
        // home fragment set.
        val home = (driver.current as DashboardActivity2).homeFragment!!
        driver.tap(s(tab))
        // Re-read on every call rather than kept, so after the tab tap each check sees the page
        // the view pager shows now.
        fun list(): RecyclerView = home.viewPagerAdapter.pageViews[home.binding!!.dashboardViewpager.currentItem]!!
            .findViewById(R.id.dashboard_recyclerview)
        driver.settle(5000) { textsIn(list()).isNotEmpty() }
        // The headline is checked before each scroll, with at most 40 scrolls of 300 px, which
        // reaches about 12000 px down. If the headline never appears, first() below throws.
        repeat(40) { if (headline !in textsIn(list())) { list().scrollBy(0, 300); driver.settle(150) } }
        var row: View = views(list()).filterIsInstance<TextView>().first { it.text.toString().trim() == headline }
        // The matched TextView may not take clicks itself, so the loop climbs through its parents
        // until one is clickable.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        // The cast fails the test when the activity follow returns is not the article viewer.
        val viewer = driver.follow(1500) as ArticleViewerActivity
        // Returning before the content loads lets a caller watch what the viewer shows first, as
        // the session-expiry test does.
        if (!wait) return viewer
        // Waits up to 5 s for the headline to show and for the progress bar to be gone; a missing
        // progressBar counts as gone.
        driver.settle(5000) { headline in driver.texts() && viewer.findViewById<View>(R.id.progressBar)?.visibility != View.VISIBLE }
        assertTrue(driver.texts().toString(), headline in driver.texts())
        return viewer
    }

    @Test
    fun newsCoverOpensTheImagePreview() {
        driver.startAsGuest()
        val viewer = open(R.string.tab_news, "New school bus route")
        viewer.findViewById<View>(R.id.abl_news_cover_image).performClick()
        val preview = driver.follow(1500)
        assertEquals(ImagePreviewActivity::class.java, preview.javaClass)
        // The preview must get the seeded coverImage string unchanged in its image_url extra.
        assertEquals(items.first { it.get("headline").asString == "New school bus route" }.get("coverImage").asString,
            preview.intent.getStringExtra("image_url"))
    }

    @Test
    fun aViewerRebuiltByARotationShowsTheArticleOnce() {
        driver.startAsGuest()
        val viewer = open(R.string.tab_news, "New school bus route")
        // A second viewer is built from the same intent, then recreate() destroys and rebuilds it
        // as a configuration change would. The count catches a fragment added again on top of the
        // one restored.
        val rotated = Robolectric.buildActivity(ArticleViewerActivity::class.java, viewer.intent).setup().recreate().get()
        driver.settle(500)
        assertEquals(1, rotated.supportFragmentManager.fragments.count { it.id == R.id.fragment_controller })
    }

    @Test
    fun sessionExpiredInTheViewerLogsOut() {
        startAsAlice()
        // The stand-in restarts on the same port and forgets every token it issued.
        val port = server.port()
        server.stop()
        // Started again with the same seed and arguments, so the content stays the same but the
        // old token is unknown.
        server = StandInServer.start(port, seed, 900)
        // wait = false, because the session-expired alert can show before the headline ever does.
        open(R.string.tab_news, "New school bus route", wait = false)
        driver.settle(8000) { s(R.string.alert_message_session_expired) in driver.texts() }
        driver.tap(s(R.string.alert_button_ok))
        driver.follow()
        // GUEST in user_type after OK shows that the session was dropped.
        assertEquals("GUEST", PreferenceManager.getDefaultSharedPreferences(driver.app).getString("user_type", null))
    }

    @Test
    fun shareButtonSendsTheDocumentThroughTheFileProvider() {
        startAsAlice()
        val viewer = open(R.string.tab_documents, MAP)
        val share = viewer.findViewById<View>(R.id.toolbar_btn_end)
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        driver.settle(500)
        // Robolectric records the chooser that the share started; its EXTRA_INTENT holds the
        // actual ACTION_SEND.
        val chooser = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must use the app's provider authority, and its last segment must name the map
        // document.
        assertEquals("content://ca.pridedor.android.ochapowace.provider", "${uri.scheme}://${uri.authority}")
        assertTrue(uri.toString(), uri.lastPathSegment!!.contains("community-map"))
        // The shared uri reads the cached document.
        assertTrue(driver.app.contentResolver.openInputStream(uri)!!.use { it.readBytes().isNotEmpty() })
    }

    /** Opens the approval screen of [headline], picks [choice] (Yes or No) and types [comment], each when given. */
    private fun decide(headline: String, choice: Int?, comment: String?) {
        open(R.string.tab_documents, headline)
        driver.tap(s(R.string.ui_btn_approval))
        // When the approval screen's heading is missing, the message lists every text on screen.
        assertTrue(driver.texts().toString(), s(R.string.ui_fragment_approval_tv_1) in driver.texts())
        // A null choice or comment leaves that field as it is, which the rejection test uses to
        // reach each validation alert in turn.
        if (choice != null) driver.tap(s(choice))
        if (comment != null) driver.enter(s(R.string.ui_hint_et_comments), comment)
    }

    private fun submitShows(message: Int) {
        driver.tap(s(R.string.ui_btn_submit))
        driver.settle(5000) { s(message) in driver.texts() }
        assertTrue(driver.texts().toString(), s(message) in driver.texts())
    }

    @Test
    fun approvingADocumentSendsTheApproval() {
        startAsAlice()
        decide(MAP, R.string.ui_btn_approve_yes, "Looks right")
        submitShows(R.string.alert_message_response_received)
        // The approval is stored per document id and user u1; the !! fails the test if nothing was
        // stored.
        val approval = server.approval(idOf(MAP), "u1")!!
        assertEquals("APPROVED", approval.get("status").asString)
        assertEquals("Looks right", approval.get("comments").asString)
    }

    @Test
    fun rejectingADocumentNeedsAChoiceThenAComment() {
        startAsAlice()
        // The order matters. A submit with no choice, then No without a comment, must each raise
        // its own alert before a comment lets the rejection through.
        decide(POSTER, null, null)
        submitShows(R.string.alert_message_must_approve_document)
        driver.tap(s(R.string.alert_button_ok))
        driver.tap(s(R.string.ui_btn_approve_no))
        submitShows(R.string.alert_message_must_leave_comment)
        driver.tap(s(R.string.alert_button_ok))
        // Neither blocked submit may leave an approval on the server.
        assertNull(server.approval(idOf(POSTER), "u1"))
        driver.enter(s(R.string.ui_hint_et_comments), "Wrong date on it")
        submitShows(R.string.alert_message_response_received)
        val approval = server.approval(idOf(POSTER), "u1")!!
        assertEquals("REJECTED", approval.get("status").asString)
        assertEquals("Wrong date on it", approval.get("comments").asString)
    }

    @Test
    fun guestSeesNoApprovalOnADocumentThatTakesThem() {
        driver.startAsGuest()
        open(R.string.tab_documents, MAP)
        // The map takes approvals, yet a guest's viewer must not offer the approval button.
        assertFalse(driver.texts().toString(), s(R.string.ui_btn_approval) in driver.texts())
    }

    @Test
    fun guestsFifthArticleBringsTheRegisterPrompt() {
        driver.startAsGuest()
        val dashboard = driver.current
        // The first four news items open without the prompt, and the fifth article, a job, must
        // bring it, so the count runs across tabs.
        val headlines = listOf("Boil water advisory lifted", "New school bus route", "Housing repair applications open", "Elders lunch returns")
        for (headline in headlines + "Band office receptionist") {
            val viewer = open(if (headline in headlines) R.string.tab_news else R.string.tab_jobs, headline)
            driver.settle(1000)
            val prompted = s(R.string.label_register_title) in driver.texts()
            // The headline is the assert message, so a failure names the article. The prompt must
            // show for the job only.
            assertEquals(headline, headline !in headlines, prompted)
            if (prompted) {
                // A rotation rebuilds the shown prompt.
                val rotated = Robolectric.buildActivity(ArticleViewerActivity::class.java, viewer.intent).setup()
                driver.settle(1500)
                driver.current = rotated.recreate().get()
                driver.settle(1500)
                assertTrue(driver.texts().toString(), s(R.string.label_register_title) in driver.texts())
            }
            // The viewer is finished and the driver is pointed back at the saved dashboard, so the
            // next loop opens from the feed again.
            viewer.finish()
            driver.current = dashboard
            driver.settle(300)
        }
    }

    /**
     * Headlines of the two documents that the seed edit marks withApproval.
     */
    companion object {
        const val MAP = "Community map"
        const val POSTER = "Powwow poster"
    }
}
