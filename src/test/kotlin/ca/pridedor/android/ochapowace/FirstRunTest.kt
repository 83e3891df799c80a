/*
 * Starts MainLibActivity on a fresh install and checks that the driver ends on FirstRunActivity2
 * showing the notifications title with its allow and not-now buttons. Each expected text is
 * resolved from its string resource, and a missing one fails with the full list of shown texts.
 */
package ca.pridedor.android.ochapowace

import ca.pridedor.android.library.viewControllers.FirstRunActivity2
import ca.pridedor.android.library.viewControllers.MainLibActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A fresh install starts at MainLibActivity and reaches the first-run screen with its question and buttons. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val driver = AppDriver()
    private val server: StandInServer = driver.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun freshInstallReachesTheFirstRunScreen() {
        driver.start(MainLibActivity::class.java)

        // The driver's current activity must be exactly FirstRunActivity2, not a subclass.
        assertEquals(FirstRunActivity2::class.java, driver.current.javaClass)
        val texts = driver.texts()
        // Compares the whole text with contains() on the list, so the shown text must equal the
        // resource text exactly.
        for (id in listOf(R.string.first_run_notifications_title, R.string.first_run_allow_notifications, R.string.first_run_not_now)) {
            val text = driver.app.getString(id)
            assertTrue("\"$text\" not shown in $texts", texts.contains(text))
        }
    }
}
