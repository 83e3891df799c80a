/*
 * Tests the support-ticket screens by logging Alice in over HTTP, writing her tokens into the
 * preferences and then walking from MainLibActivity to Contact support. The helpers build on each
 * other: openContactSupport, then openMyTickets, then openSeededTicket, each adding one step and
 * waiting for the loading spinner to stop. http() plays the same person on another device; once
 * token is set, it signs its requests with that token. Most tests check both what the screen shows
 * and what serverTicket() reads back from the backend.
 */
package ca.pridedor.android.ochapowace

import android.content.Intent
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.enums.AuthSession
import ca.pridedor.android.library.viewControllers.ContactSupportActivity
import ca.pridedor.android.library.viewControllers.MainLibActivity
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** Support tickets from the profile: send one, the list (paging, refresh), the detail, comments, replies, discard prompt, notification refresh. */
@RunWith(RobolectricTestRunner::class)
class SupportTicketTest {
    /**
     * Rebuilt for each test, together with its backend, because JUnit creates a new instance for
     * every test method.
     */
    private val driver = AppDriver()
    private val server: StandInServer = driver.startBackend()
    /**
     * Set by openContactSupport; until then http() sends no Authorization header, so the login
     * request itself goes out unsigned.
     */
    private lateinit var token: String
    /**
     * The first seeded ticket; the tests find it by its message text on screen.
     */
    private val seeded = StandInServer.loadSeed().getAsJsonArray("tickets")[0].asJsonObject
    /**
     * The first comment of that ticket; the reply tests answer it, and the backend must record its
     * id as the reply's parent.
     */
    private val staffComment = seeded.getAsJsonArray("comments")[0].asJsonObject

    @After
    fun stop() = server.stop()

    private fun s(id: Int) = driver.app.getString(id)

    /** Alice logged in earlier (her tokens are in the prefs); the app starts at MainLibActivity, then Profile → Contact support. */
    private fun openContactSupport() {
        // The login response carries accessToken and refreshToken at its top level.
        val login = JsonParser.parseString(http("POST", "auth/login", """{"credential":"alice@example.org","password":"password123"}""")).asJsonObject
        token = login.get("accessToken").asString
        // commit() writes synchronously, so the logged-in state is stored before AuthSession and
        // the first activity read it.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
            .putBoolean("first_run", true).putBoolean("is_logged_in", true).putString("user_type", "REGISTERED")
            .putString("user_token", token).putString("user_refresh_token", login.get("refreshToken").asString).commit()
        // Built only after the commit above, so the session is created with the logged-in
        // preferences already in place.
        AuthSession.instance = AuthSession(driver.app)
        driver.start(MainLibActivity::class.java)
        // MainLibActivity passes on to the screen with the navigation tabs, and follow() reaches
        // it before the Profile tab is tapped.
        driver.follow()
        driver.tap(s(R.string.nav_profile))
        driver.tap(s(R.string.label_contact_support))
        driver.follow()
    }

    private fun openMyTickets() {
        openContactSupport()
        driver.tap(s(R.string.ui_btn_view_tickets))
        driver.follow()
        // The list counts as loaded once its SwipeRefreshLayout has stopped refreshing.
        driver.settle(5000) { !(driver.current as SupportTicketsActivity).swipeRefresh.isRefreshing }
    }

    private fun openSeededTicket(): SupportTicketDetailActivity {
        openMyTickets()
        // Tapping the seeded ticket's message opens its detail; the wait then lasts until that
        // screen's refresh ends.
        driver.tap(seeded.get("message").asString)
        val detail = driver.follow() as SupportTicketDetailActivity
        driver.settle(5000) { !detail.binding.srlSupportTicket.isRefreshing }
        return detail
    }

    /** The stand-in as another device of the same person reaches it. */
    private fun http(method: String, path: String, body: String? = null): String {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("Content-Type", "application/json")
        if (::token.isInitialized) conn.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            conn.doOutput = true
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        // getInputStream throws IOException for an error status, so a rejected request fails the
        // test here; the body is decoded as UTF-8.
        return conn.inputStream.use { it.readBytes().decodeToString() }
    }

    /**
     * Returns the ticket under the response's data key, including its comments and their replies.
     */
    private fun serverTicket(id: String): JsonObject =
        JsonParser.parseString(http("GET", "support/tickets/$id")).asJsonObject.getAsJsonObject("data")

    /** Scrolls [list] to its last row, then returns what is on screen. */
    private fun textsAtEnd(list: RecyclerView): List<String> {
        // Only rows that are laid out show up in texts(), so the list is scrolled to its last item
        // before reading.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.settle(300)
        return driver.texts()
    }

    /**
     * Types the text, presses send, waits for the confirmation message whose string id is passed
     * as sent, asserts that it shows, and closes it with OK.
     */
    private fun send(detail: SupportTicketDetailActivity, text: String, sent: Int) {
        detail.binding.etSupportTicket.setText(text)
        detail.binding.tvSupportTicketSend.performClick()
        driver.settle(8000) { s(sent) in driver.texts() }
        assertTrue(driver.texts().toString(), s(sent) in driver.texts())
        driver.tap(s(R.string.alert_button_ok))
    }

    @Test
    fun sendATicketThenFindItInMyTickets() {
        openContactSupport()
        (driver.current as ContactSupportActivity).binding.llSupportType.performClick()
        driver.settle(300)
        // The type picker is the latest AlertDialog; a click on row 1 selects Information, as the
        // assertion below confirms.
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(choices.getChildAt(1), 1, 1L)
        assertEquals("Information", choices.adapter.getItem(1))
        driver.tap(s(R.string.alert_button_set))
        // Opened again at Information: Other, then Information again, keeps Information.
        (driver.current as ContactSupportActivity).binding.llSupportType.performClick()
        driver.settle(300)
        val again = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Row 2 is Other; selecting Other and then Information again must end on Information.
        again.performItemClick(again.getChildAt(2), 2, 2L)
        again.performItemClick(again.getChildAt(1), 1, 1L)
        driver.tap(s(R.string.alert_button_set))
        driver.enter(s(R.string.ui_hint_et_support_description), "How do I join the youth program?")
        driver.tap(s(R.string.ui_btn_submit_report))
        driver.settle(8000) { s(R.string.alert_message_support_ticket_sent) in driver.texts() }
        driver.tap(s(R.string.alert_button_ok))

        driver.tap(s(R.string.ui_btn_view_tickets))
        val list = driver.follow() as SupportTicketsActivity
        driver.settle(5000) { !list.swipeRefresh.isRefreshing }
        val texts = driver.texts()
        val newest = texts.indexOf("How do I join the youth program?")
        // The new ticket is listed above the seeded one, so the list shows newest first.
        assertTrue(texts.toString(), newest >= 0 && newest < texts.indexOf(seeded.get("message").asString))
        // The new ticket's row shows the short type label Info and a comment count of 0.
        assertTrue(texts.toString(), "Info" in texts && "0 comments" in texts)
        // The backend lists this account's newest ticket first and stores the chosen type as INFO.
        val own = JsonParser.parseString(http("GET", "support/tickets")).asJsonObject.getAsJsonArray("tickets")[0].asJsonObject
        assertEquals("INFO", own.get("type").asString)
    }

    @Test
    fun myTicketsPagesToTheEndAndRefreshes() {
        openContactSupport()
        // The first load holds 10 tickets; with the 11 posted here, scrolling to the end reaches
        // 13, the count asserted below.
        repeat(11) { http("POST", "support/tickets", """{"message":"Question number ${it + 1}","type":"OTHER"}""") }
        driver.tap(s(R.string.ui_btn_view_tickets))
        val activity = driver.follow() as SupportTicketsActivity
        driver.settle(5000) { !activity.swipeRefresh.isRefreshing }
        assertEquals(10, activity.adapter.tickets.size)

        val list = activity.binding.rvSupportTickets
        // Scrolls 400 px at a time, up to 30 times, and stops scrolling once the end-of-list text
        // is shown.
        repeat(30) { if (s(R.string.empty_infinite_scroll_support_tickets) !in driver.texts()) { list.scrollBy(0, 400); driver.settle(300) } }
        val end = driver.texts()
        assertTrue(end.toString(), s(R.string.empty_infinite_scroll_support_tickets) in end)
        assertTrue(end.toString(), "When is the next band meeting?" in end)
        assertEquals(13, activity.adapter.tickets.size)

        http("POST", "support/tickets", """{"message":"Sent from my tablet","type":"SUPPORT"}""")
        // Pulls the private OnRefreshListener out by reflection and calls it, as a pull-down
        // gesture would; setting the refreshing state alone would not call it.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(activity.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener
        refresh.onRefresh()
        driver.settle(5000) { "Sent from my tablet" in driver.texts() }
        assertTrue(driver.texts().toString(), "Sent from my tablet" in driver.texts())
        // The refresh reloads from the first page, so the adapter drops back to 10 tickets and the
        // new one is among them.
        assertEquals(10, activity.adapter.tickets.size)
    }

    @Test
    fun aTicketOpensWithItsCommentsNested() {
        val detail = openSeededTicket()
        assertTrue(driver.texts().toString(), seeded.get("message").asString in driver.texts())
        val texts = textsAtEnd(detail.binding.rvSupportTicket)
        val staff = texts.indexOf(staffComment.get("message").asString)
        val reply = texts.indexOf("Thank you!")
        assertTrue(texts.toString(), staff >= 0 && reply > staff)
        // items holds (depth, comment) pairs: the staff comment at depth 0 and its reply at depth
        // 1.
        assertEquals(listOf(0, 1), detail.adapter.items.map { it.first })
        // Position 2 exists although items has only two entries, so one row comes before them;
        // that makes this row the depth-1 reply, whose indent must have a width.
        val row = detail.binding.rvSupportTicket.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(row.findViewById<android.view.View>(R.id.indent).layoutParams.width > 0)
    }

    @Test
    fun commentOnATicket() {
        val detail = openSeededTicket()
        send(detail, "It works now, thanks.", R.string.alert_message_support_ticket_comment_sent)
        assertTrue(textsAtEnd(detail.binding.rvSupportTicket).contains("It works now, thanks."))
        // A plain comment goes to the end of the list at depth 0.
        assertEquals(0, detail.adapter.items.last().first)
        val comments = serverTicket(seeded.get("id").asString).getAsJsonArray("comments")
        assertEquals("It works now, thanks.", comments.last().asJsonObject.get("message").asString)
    }

    @Test
    fun replyToAStaffCommentShowsNestedUnderIt() {
        val detail = openSeededTicket()
        driver.tap(s(R.string.ui_tv_reply))
        assertEquals(s(R.string.label_hint_support_ticket_reply), detail.binding.etSupportTicket.hint)
        send(detail, "Which group should I ask for?", R.string.alert_message_support_ticket_reply_sent)

        val items = detail.adapter.items.map { it.first to it.second.message }
        // The new reply becomes items[2] at depth 1, right after the staff comment's existing
        // reply, and the hint goes back to the comment hint.
        assertEquals(Pair(1, "Which group should I ask for?"), items[2])
        assertEquals(s(R.string.label_hint_support_ticket_comment), detail.binding.etSupportTicket.hint)
        // The backend files the reply under the first comment's replies, and its parents list
        // starts with the staff comment's id.
        val replies = serverTicket(seeded.get("id").asString).getAsJsonArray("comments")[0].asJsonObject.getAsJsonArray("replies")
        val sent = replies.last().asJsonObject
        assertEquals("Which group should I ask for?", sent.get("message").asString)
        assertEquals(staffComment.get("id").asString, sent.getAsJsonArray("parents")[0].asString)
    }

    @Test
    fun leavingWithATypedReplyAsksFirst() {
        val detail = openSeededTicket()
        driver.tap(s(R.string.ui_tv_reply))
        detail.binding.etSupportTicket.setText("Half a thought")
        // With text typed in the field, Back asks before leaving; Cancel keeps both the screen and
        // the typed text.
        detail.onBackPressed()
        driver.settle(300)
        assertTrue(driver.texts().toString(), s(R.string.alert_message_support_ticket_discard_reply) in driver.texts())
        driver.tap(s(R.string.button_cancel))
        assertFalse(detail.isFinishing)
        assertEquals("Half a thought", detail.binding.etSupportTicket.text.toString())

        detail.onBackPressed()
        driver.settle(300)
        // Confirming the prompt finishes the screen.
        driver.tap(s(R.string.button_yes))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun supportNotificationRefreshesTheOpenTicket() {
        val detail = openSeededTicket()
        val id = seeded.get("id").asString
        val added = JsonParser.parseString(http("POST", "support/tickets/$id/comments", """{"message":"Sent from my tablet"}""")).asJsonObject
        // Sends the broadcast the detail screen listens for, carrying a ticket id and the new
        // comment's id.
        val broadcast = { ticketId: String ->
            driver.app.sendBroadcast(Intent("ca.pridedor.android.library.broadcast.SUPPORT_NOTIFICATION")
                .putExtra("broadcastNotificationId", 7).putExtra("ticketId", ticketId)
                .putExtra("commentId", added.getAsJsonObject("data").get("id").asString))
            driver.settle(3000)
        }
        // The broadcast names the second seeded ticket, not the one on screen, so the open ticket
        // must not reload.
        broadcast(StandInServer.loadSeed().getAsJsonArray("tickets")[1].asJsonObject.get("id").asString)
        assertFalse("Sent from my tablet" in textsAtEnd(detail.binding.rvSupportTicket))

        broadcast(id)
        assertTrue(driver.texts().toString(), "Sent from my tablet" in textsAtEnd(detail.binding.rvSupportTicket))
    }
}
