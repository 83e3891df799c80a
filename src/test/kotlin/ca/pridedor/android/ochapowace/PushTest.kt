/*
 * Tests how the app handles Firebase push messages, driving it through AppDriver against a
 * StandInServer backend that each test starts in a field initializer and stop() shuts down after
 * the test. push() builds a RemoteMessage from a Bundle and hands it straight to
 * PushMessagingService.onMessageReceived. notifications() and posted() read what the service
 * posted from Robolectric's NotificationManager shadow. tap() fires the notification's
 * PendingIntent, and the driver follows the screens it starts. TaskStackRecorder turns a whole
 * task stack started at once into single recorded starts, in the order the driver needs.
 * SideloadedBuild forces the sideloaded flag for the update test only.
 */
package ca.pridedor.android.ochapowace

import android.app.Activity
import android.app.Instrumentation
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import app.events.PushMessagingService
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import standin.StandInServer
import java.io.File
import java.net.URL

/**
 * Push messages: Firebase hands the app's messaging service a message (as it does while the app runs), the
 * service posts its notification and broadcasts, and the person taps the notification; the sideloaded update.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TaskStackRecorder::class])
class PushTest {
    /**
     * JUnit creates a new instance of the class for every test method, so each test gets its own
     * driver, backend and screen list.
     */
    private val driver = AppDriver()
    /**
     * Started while the instance is built, so the backend already answers before a test body runs.
     */
    private val server: StandInServer = driver.startBackend()
    /**
     * The tests take ids, titles and headlines from this seed instead of hard-coding them, so they
     * match the records the backend holds.
     */
    private val seed = StandInServer.loadSeed()
    /**
     * Every activity the driver reports, in the order it reported them; the article test reads the
     * entry before the current screen to find the one beneath it.
     */
    private val screens = mutableListOf<Activity>()

    init {
        // Registered before any test starts the app, so the very first screen is recorded too.
        driver.onScreen = { screens += it }
    }

    @After
    fun stop() = server.stop()

    /**
     * Throws ClassCastException if the current screen is anything other than the dashboard.
     */
    private fun dashboard() = driver.current as DashboardActivity2

    /**
     * Robolectric creates the service and runs its onCreate on first use, which is the first
     * push() or onNewToken call inside a test, so tests that never push build no service.
     */
    private val service by lazy { Robolectric.setupService(PushMessagingService::class.java) }

    /** Firebase delivers a message with a notification part (title, body) and its data. */
    private fun push(title: String, vararg data: Pair<String, String>) {
        val bundle = Bundle()
        // RemoteMessage builds its notification part from the gcm.n.* keys, and gcm.n.e set to 1
        // marks that part as present; without it the message would carry data only. The body is
        // the title plus " (details)", so push("Critical alert") posts the body "Critical alert
        // (details)".
        bundle.putString("gcm.n.e", "1")
        bundle.putString("gcm.n.title", title)
        bundle.putString("gcm.n.body", "$title (details)")
        // Each pair becomes a plain key of the message, for example notificationId, ticketId or
        // commentId, next to the notification keys.
        data.forEach { (key, value) -> bundle.putString(key, value) }
        // Called directly, as Firebase calls it while the app runs; settle(300) then gives the
        // service time to post its notification and send its broadcasts before the test looks.
        service.onMessageReceived(RemoteMessage(bundle))
        driver.settle(300)
    }

    /**
     * The shadow lists only notifications that are still posted, so a cancelled one drops out; the
     * ticket test relies on this for "Another reply".
     */
    private fun notifications(): List<Notification> =
        shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Matches on the EXTRA_TITLE extra and takes the first hit. On a miss it fails with the titles
     * that are present, for example: no notification "X" in [Critical alert].
     */
    private fun posted(title: String): Notification =
        notifications().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE) == title }
            ?: error("no notification \"$title\" in ${notifications().map { it.extras.getCharSequence(Notification.EXTRA_TITLE) }}")

    /** The person taps the notification: its intent starts, and the driver follows the screens it opens. */
    private fun tap(notification: Notification) {
        // Sending the PendingIntent starts its activity or activities through Instrumentation,
        // which Robolectric records; follow() then takes those started screens in turn.
        notification.contentIntent.send()
        driver.follow()
    }

    @Test
    fun newsNotificationOpensTheArticleOverTheDashboardAndMarksItRead() {
        // The new token is stored under device_token in the default preferences at once, before
        // any sign-in happens.
        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", PreferenceManager.getDefaultSharedPreferences(driver.app).getString("device_token", null))
        driver.startAsGuest()
        val notice = seed.getAsJsonArray("notifications")[0].asJsonObject
        // Finds the feed item whose id equals the notice's feedItemId; first() throws if the seed
        // has no such item.
        val headline = seed.getAsJsonArray("items").map { it.asJsonObject }
            .first { it.get("id").asString == notice.get("feedItemId").asString }.get("headline").asString
        push(notice.get("title").asString, "notificationId" to notice.get("id").asString,
            "feedItemId" to notice.get("feedItemId").asString, "type" to notice.get("type").asString)

        tap(posted(notice.get("title").asString))
        // Waits until the backend reports this notification as read; the assertions below then
        // check the screen and the read state.
        driver.settle(3000) { server.notificationRead(notice.get("id").asString) }
        assertEquals(ArticleViewerActivity::class.java, driver.current.javaClass)
        assertTrue(driver.texts().toString(), headline in driver.texts())
        assertTrue("the notification is read on the stand-in", server.notificationRead(notice.get("id").asString))
        // Back closes the article; the dashboard started under it stays.
        val under = screens[screens.indexOf(driver.current) - 1]
        assertEquals(DashboardActivity2::class.java, under.javaClass)
        // Back must finish only the article and leave the dashboard running under it.
        driver.current.onBackPressed()
        assertTrue(driver.current.isFinishing)
        assertFalse(under.isFinishing)
    }

    @Test
    fun ticketCommentNotificationOpensTheTicketAtTheCommentAndAnOpenTicketTakesTheNext() {
        // Picks an OPEN ticket of account u1; the comments below are posted to it with the token
        // that startAsAlice returns.
        val ticket = seed.getAsJsonArray("tickets").map { it.asJsonObject }
            .first { it.get("account").asString == "u1" && it.get("status").asString == "OPEN" }
        val ticketId = ticket.get("id").asString
        val token = driver.startAsAlice(server)
        // Posts a comment with the text spliced into the JSON as is, so the text must not contain
        // quotes or backslashes. It returns the new comment's id from data.id.
        fun comment(text: String) = JsonParser.parseString(driver.post(server, "support/tickets/$ticketId/comments", token, """{"message":"$text"}"""))
            .asJsonObject.getAsJsonObject("data").get("id").asString
        // Enough comments that the last one is out of sight unless the ticket scrolls to it.
        repeat(11) { comment("Staff note number $it about the council documents and your group access.") }
        // Eleven filler comments plus this one make twelve, and the push below points at this last
        // one.
        val last = comment("Your access to the council documents is fixed.")

        push("New reply on your ticket", "notificationId" to "nt-ticket-1", "ticketId" to ticketId, "commentId" to last)
        tap(posted("New reply on your ticket"))
        assertEquals(SupportTicketDetailActivity::class.java, driver.current.javaClass)
        driver.settle(3000) { "Your access to the council documents is fixed." in driver.texts() }
        assertTrue(driver.texts().toString(), "Your access to the council documents is fixed." in driver.texts())
        // The ticket's own message is out of view, which shows the screen scrolled to the comment
        // rather than opening at the top.
        assertFalse(driver.texts().toString(), ticket.get("message").asString in driver.texts())

        // While the ticket is open, the next comment's notification is cancelled and the ticket shows the comment.
        val next = comment("One more thing: please log in again.")
        // No tap here: the ticket detail is already the current screen when this push arrives.
        push("Another reply", "notificationId" to "nt-ticket-2", "ticketId" to ticketId, "commentId" to next)
        driver.settle(3000) { "One more thing: please log in again." in driver.texts() }
        assertTrue(driver.texts().toString(), "One more thing: please log in again." in driver.texts())
        // The notification for this push must no longer be posted, because the open ticket
        // cancelled it.
        assertTrue(notifications().none { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Another reply" })
    }

    @Test
    fun criticalAlertShowsInTheHomeBannerWhenHomeIsShownAgain() {
        driver.startAsGuest()
        // Moves away from Home first, so the alert arrives while the home banner is off screen.
        driver.tap(driver.app.getString(R.string.nav_calendar))
        push("Critical alert", "notificationId" to "nt-alert-1", "criticalAlertBody" to "Evacuation order for the river lots")
        // Only checks that the notification was posted; the alert text itself is expected on the
        // banner after Home shows again.
        posted("Critical alert")
        driver.tap(driver.app.getString(R.string.nav_home))
        driver.settle(1000)
        // homeFragment!! throws if the dashboard has no home fragment yet.
        assertTrue(dashboard().homeFragment!!.isVisible)
        assertTrue(driver.texts().toString(), "Evacuation order for the river lots" in driver.texts())
    }

    @Test
    @Config(shadows = [SideloadedBuild::class, TaskStackRecorder::class])
    fun sideloadedBuildDownloadsTheNewerVersionAndOpensTheInstaller() {
        // The app must treat this published version as newer than itself, because the update
        // prompt is expected next.
        server.publishAppVersion(2, "1.1.0")
        driver.startAsGuest()
        driver.settle(3000) { driver.app.getString(R.string.alert_button_update) in driver.texts() }
        assertTrue(driver.texts().toString(), driver.app.getString(R.string.alert_button_later) in driver.texts())
        driver.tap(driver.app.getString(R.string.alert_button_update))

        var installer: Intent? = null
        // nextStartedActivity removes the intent it returns from Robolectric's queue. The lambda
        // stores it in installer and polls until an activity start appears.
        driver.settle(8000) { installer = shadowOf(driver.app).nextStartedActivity; installer != null }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        // A content URI served through the app's own provider authority, rather than a file path,
        // carries the downloaded package.
        assertEquals("ca.pridedor.android.ochapowace.provider", installer!!.data!!.authority)
        val apk = File(driver.app.getExternalFilesDir(null), "update.apk")
        val served = URL(server.baseUrl() + driver.app.getString(R.string.apk_download_link)).openStream().use { it.readBytes() }
        // The update.apk in the app's external files directory must match, byte for byte, what the
        // backend serves at baseUrl plus apk_download_link.
        assertArrayEquals(served, apk.readBytes())
    }
}

/** A sideloaded build (bool/is_sideloaded true), as the APK-hosted communities ship it. */
@Implements(Resources::class)
class SideloadedBuild : ShadowResources() {
    /**
     * The Resources instance this shadow is attached to; the calls passed on below go to it.
     */
    @RealObject
    private lateinit var real: Resources

    /**
     * Returns true for is_sideloaded and the real value for every other id. For example,
     * getBoolean(R.bool.is_sideloaded) is true, while any other bool resource reads as it is
     * defined.
     */
    @Implementation
    protected fun getBoolean(id: Int): Boolean =
        id == R.bool.is_sideloaded || reflector(Real::class.java, real).getBoolean(id)

    @ForType(Resources::class)
    interface Real {
        @Direct
        fun getBoolean(id: Int): Boolean
    }
}

/**
 * Host gap: Robolectric records activities started one at a time, but not a task stack started at once
 * (android.app.TaskStackBuilder → Context.startActivitiesAsUser → Instrumentation.execStartActivitiesAsUser):
 * this records each of its activities, top first, as the driver takes the latest first and so opens the stack
 * from the bottom.
 */
@Implements(Instrumentation::class)
class TaskStackRecorder : ShadowInstrumentation() {
    /**
     * Hands the intents, reversed, to execStartActivities, which records them. A stack built as
     * [dashboard, article] is recorded as [article, dashboard], so the driver, taking the latest
     * first, opens the dashboard and then the article. Returning 0 matches
     * ActivityManager.START_SUCCESS.
     */
    @Implementation
    protected fun execStartActivitiesAsUser(
        who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?, intents: Array<Intent>, options: Bundle?, userId: Int,
    ): Int {
        execStartActivities(who, contextThread, token, target, intents.reversedArray(), options)
        return 0
    }
}
