/*
 * One driver holds the current activity and moves it forward whenever the app starts another. Time
 * advances only through settle, which idles the main looper in 100 ms virtual steps and sleeps 10
 * ms of real time per step so background threads can answer. Views are found from roots(): the
 * activity's decor view plus showing dialogs that belong to it or to no activity, walked only
 * through visible views. startBackend sets api.base.url and clears RetrofitHolder.retrofit, so it
 * is called before the app starts.
 */
package ca.pridedor.android.ochapowace

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.preference.PreferenceManager
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.MainLibActivity
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Drives the app under Robolectric as a person would: starts an activity, follows every activity it
 * starts, reads the texts on screen (activity and showing dialogs), taps views by their text and saves
 * a picture of the screen.
 */
class AppDriver {
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var current: Activity

    /** Starts the backend stand-in (stubs/server) on a free localhost port and points the app at it. */
    fun startBackend(): StandInServer {
        val server = StandInServer.start(0)
        System.setProperty("api.base.url", server.baseUrl())
        RetrofitHolder.retrofit = null
        return server
    }

    /** Called with each screen the driver reaches, once it has settled. */
    var onScreen: (Activity) -> Unit = {}

    fun start(activity: Class<out Activity>, intent: Intent? = null): Activity {
        // setup() takes the activity through create, start, resume and visible, so it is fully
        // shown before settling.
        current = Robolectric.buildActivity(activity, intent).setup().get()
        settle(300)
        onScreen(current)
        return follow()
    }

    /** Runs the main looper (virtual time) and lets background threads work, for up to [millis] of real time. */
    fun settle(millis: Long = 1500, until: () -> Boolean = { false }) {
        // The budget is real time. With 1500 ms and a 10 ms sleep per step, at most about 150
        // steps run, each moving the looper 100 ms, so virtual time runs far ahead of real time.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            step()
            Thread.sleep(10)
        }
    }

    /** 100 ms of the main looper, then the scroll step of a drawn frame (`computeScroll`, such as a ViewPager's page change), as Robolectric draws no frames. */
    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (::current.isInitialized) roots().flatMap { visible(it) }.forEach { it.computeScroll() }
    }

    /** Waits until the current activity starts another one (or [millis] pass), then opens each started one (system screens such as permission requests are skipped). */
    fun follow(millis: Long = 8000): Activity {
        val shadowApp = shadowOf(app)
        var next: Intent? = null
        // nextStartedActivity takes each started intent off the queue, so each is seen once.
        // Intents without a component, such as system screens, are consumed and skipped.
        settle(millis) { next = shadowApp.nextStartedActivity?.takeIf { it.component != null }; next != null }
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next!!.component!!.className) as Class<out Activity>
            current = Robolectric.buildActivity(cls, next).setup().get()
            next = null
            settle(millis) { next = shadowApp.nextStartedActivity?.takeIf { it.component != null }; next != null }
            onScreen(current)
        }
        return current
    }

    private fun roots(): List<View> {
        // Dialogs owned by earlier activities are dropped; ownerless ones count as part of the
        // current screen.
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing && it.ownerActivity.let { o -> o == null || o == current } }
        // The activity comes first and dialogs after it, so reversed() in tap and enter searches
        // dialogs before the activity.
        return listOf(current.window.decorView) + shown.mapNotNull { it.window?.decorView }
    }

    private fun visible(v: View): List<View> {
        // The check runs before the children, so a hidden or gone view removes its whole subtree.
        if (v.visibility != View.VISIBLE) return emptyList()
        val kids = if (v is ViewGroup) (0 until v.childCount).flatMap { visible(v.getChildAt(it)) } else emptyList()
        return listOf(v) + kids
    }

    /** The texts a person sees: every visible, non-empty TextView (buttons included). */
    fun texts(): List<String> =
        roots().flatMap { visible(it) }.filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** A person can touch [v]: it is laid out with a size and not wholly left or right of the screen. */
    private fun touchable(v: View): Boolean {
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        // Only horizontal bounds count, so neighbouring pages are left out: a view at x 1080 on a
        // 1080 px wide display fails at[0] < width.
        return v.width > 0 && v.height > 0 && at[0] + v.width > 0 && at[0] < v.resources.displayMetrics.widthPixels
    }

    /** Taps the visible, touchable view whose text is [text] (case-insensitive), the top dialog first; a touch goes to the nearest clickable parent. */
    fun tap(text: String) {
        step() // a person sees what a frame has laid out
        var view: View = roots().reversed().flatMap { visible(it) }.filterIsInstance<TextView>()
            .firstOrNull { it.text.toString().trim().equals(text, ignoreCase = true) && touchable(it) }
            ?: error("no visible, touchable \"$text\" on ${current.javaClass.simpleName}: ${texts()}")
        // A text inside a clickable row is usually not clickable itself, so the walk climbs to the
        // row; it stops at the topmost View.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        settle(300)
    }

    /** Types [text] into the visible field whose hint is [hint]. */
    fun enter(hint: String, text: String) {
        // first throws NoSuchElementException when no visible field has this hint; unlike tap, the
        // hint match is exact and case-sensitive.
        roots().reversed().flatMap { visible(it) }.filterIsInstance<EditText>().first { it.hint?.toString() == hint }.setText(text)
    }

    /** Saves a picture of the current screen (activity and the dialog on top of it) as PNG. */
    fun screenshot(file: File) {
        file.parentFile?.mkdirs()
        val root = current.window.decorView
        // createBitmap rejects a zero size, so a screen not yet laid out gives a 1 × 1 picture
        // instead of an exception.
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots().forEach { it.draw(canvas) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A first run as a guest: "Not now" on the first-run question, then on to the dashboard. */
    fun startAsGuest(): Activity {
        start(MainLibActivity::class.java)
        // R here is this package's own R, since no R is imported.
        tap(app.getString(R.string.first_run_not_now))
        return follow()
    }

    /** Alice logged in earlier: the tokens of her login to [server] are in the prefs when the app starts. Returns her access token. */
    fun startAsAlice(server: StandInServer): String {
        val login = JsonParser.parseString(post(server, "auth/login", null, """{"credential":"alice@example.org","password":"password123"}""")).asJsonObject
        val token = login.get("accessToken").asString
        // commit writes at once, so the prefs are in place before the app reads them, in the same
        // default file ViewUtils uses.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("first_run", true).putBoolean("is_logged_in", true).putString("user_type", "REGISTERED")
            .putString("user_token", token).putString("user_refresh_token", login.get("refreshToken").asString).commit()
        AuthSession.instance = AuthSession(app)
        start(MainLibActivity::class.java)
        follow()
        return token
    }

    /** A plain HTTP call to the stand-in, as another device of the same person would send; returns the response body. */
    fun post(server: StandInServer, path: String, token: String?, body: String?, method: String = "POST"): String {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        // inputStream throws IOException for statuses 400 and above, so an error reply fails the
        // test instead of returning its body.
        return conn.inputStream.use { it.readBytes().decodeToString() }
    }
}
