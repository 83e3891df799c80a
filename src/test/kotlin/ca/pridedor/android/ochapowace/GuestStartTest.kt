/*
 * Follows a fresh install from MainLibActivity through the first-run "not now" button into
 * DashboardActivity2. It then checks that user_type is stored as GUEST in the default shared
 * preferences and that the feed shows seed headlines.
 */
package ca.pridedor.android.ochapowace

import android.preference.PreferenceManager
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.MainLibActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A fresh install answered "not now" registers as a guest and opens the dashboard with the stand-in's feed. */
@RunWith(RobolectricTestRunner::class)
class GuestStartTest {
    private val driver = AppDriver()
    private val server: StandInServer = driver.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun notNowOpensTheDashboardWithTheFeed() {
        driver.start(MainLibActivity::class.java)
        driver.tap(driver.app.getString(R.string.first_run_not_now))
        // follow() moves the driver to the activity that was launched, so the class check below
        // reads the new screen.
        driver.follow()

        assertEquals(DashboardActivity2::class.java, driver.current.javaClass)
        val prefs = PreferenceManager.getDefaultSharedPreferences(driver.app)
        assertEquals("GUEST", prefs.getString("user_type", null))
        val headlines = StandInServer.loadSeed().getAsJsonArray("items").map { it.asJsonObject.get("headline").asString }
        val shown = driver.texts()
        // At least two seed headlines must be among the shown texts, so one matching string
        // elsewhere on screen is not enough.
        assertTrue("no feed headline of the stand-in in $shown", shown.count { it in headlines } >= 2)
    }
}
