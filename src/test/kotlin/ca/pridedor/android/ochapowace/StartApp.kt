/*
 * Runs a single Robolectric test on a 360×720 dp xhdpi screen with native graphics, so the saved
 * pictures are real renders. It starts the backend, sets report() as the driver's onScreen
 * callback, then starts the chosen activity and works through the taps. report() numbers each
 * screen, saves its picture and prints its class and texts.
 */
package ca.pridedor.android.ochapowace

import android.app.Activity
import ca.pridedor.android.library.viewControllers.MainLibActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): starts the app at MainLibActivity
 * under Robolectric as on a fresh install and prints each screen it reaches: the activity, its
 * visible texts and a picture saved under target/screens/. `-Dtaps="Not now;..."` taps those texts
 * one after the other, as a person would. `-Dstart=<activity class>` starts another screen instead,
 * such as the older FirstRunActivity or LoginActivity that no route of the app opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val driver = AppDriver()
        // Splits the property on ";" and drops blank entries: "Not now; Sign in;" becomes ["Not
        // now", "Sign in"], and with no property there are no taps.
        val taps = System.getProperty("taps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        var n = 0
        fun report() {
            // n is raised before it is used, so the pictures are numbered from 1 (for example
            // 1-MainLibActivity.png), and a screen reached twice does not overwrite its earlier
            // picture.
            val file = File("target/screens/${++n}-${driver.current.javaClass.simpleName}.png")
            driver.screenshot(file)
            println("== screen $n: ${driver.current.javaClass.name}")
            driver.texts().forEach { println("   | $it") }
            println("   picture: ${file.absolutePath}")
        }
        val server = driver.startBackend()
        println("backend stand-in: ${server.baseUrl()}")
        // Set after the backend starts but before start(), so the first screen is reported as
        // well.
        driver.onScreen = { report() }
        @Suppress("UNCHECKED_CAST")
        driver.start(System.getProperty("start")?.let { Class.forName(it) as Class<out Activity> } ?: MainLibActivity::class.java)
        for (text in taps) {
            println("-> tap \"$text\"")
            driver.tap(text)
            // The report right after a tap shows the screen as the tap left it; follow() then
            // reaches any screen the tap started, and onScreen reports that screen too.
            report()
            driver.follow()
        }
        server.stop()
    }
}
