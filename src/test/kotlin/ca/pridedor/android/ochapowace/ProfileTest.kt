/*
 * Checks the profile tab for Alice after she logs in through the guest sheet: logging out,
 * deleting the account with its result handed back by hand, tab switching, and a guest's stored
 * profile. Logging out and deleting both must end on the guest dashboard with the logged-out
 * toast, GUEST stored and seed headlines in view. The post() helper sends HTTP requests straight
 * to the server as another client would, to log in or to set up an SMS alert outside the app.
 */
package ca.pridedor.android.ochapowace

import android.app.Activity
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.MainLibActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The profile tab: log out and account deletion back to a guest, the bottom navigation, the home tab's profile check. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val driver = AppDriver()
    private val server: StandInServer = driver.startBackend()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(driver.app)
    /**
     * Seed headlines, used to tell whether the home feed is in view.
     */
    private val headlines = StandInServer.loadSeed().getAsJsonArray("items").map { it.asJsonObject.get("headline").asString }

    @After
    fun stop() = server.stop()

    private fun s(id: Int) = driver.app.getString(id)

    private fun dashboard() = driver.current as DashboardActivity2

    /** Alice logs in through the guest profile's "Sign in", then opens her profile tab. */
    private fun logInAsAliceAndOpenProfile() {
        driver.startAsGuest()
        driver.tap(s(R.string.nav_profile))
        driver.tap(s(R.string.login2_sign_in))
        driver.enter(s(R.string.hint_email), "alice@example.org")
        driver.enter(s(R.string.hint_password), "password123")
        driver.tap(s(R.string.login2_sign_in))
        // Waits until the login is stored as REGISTERED, then 1000 more before tapping the profile
        // tab.
        driver.settle(8000) { prefs.getString("user_type", null) == "REGISTERED" }
        driver.settle(1000)
        driver.tap(s(R.string.nav_profile))
    }

    /** The guest dashboard with the home feed in view, the profile toast shown and GUEST stored. */
    private fun assertGuestDashboardWithFeed() {
        // Two waits in order: first for the logged-out toast, then for a seed headline in view.
        driver.settle(8000) { ShadowToast.getTextOfLatestToast() == s(R.string.toast_logged_out) }
        driver.settle(3000) { driver.texts().any { it in headlines } }
        assertEquals(s(R.string.toast_logged_out), ShadowToast.getTextOfLatestToast())
        assertEquals("GUEST", prefs.getString("user_type", null))
        assertTrue(driver.texts().toString(), driver.texts().any { it in headlines })
        // The home tab must be the one selected after ending as a guest.
        assertEquals(R.id.homeFragment, dashboard().binding.dashboardBottomNav.selectedItemId)
    }

    @Test
    fun logOutEndsOnTheGuestDashboardAndStaysAGuestAfterARestart() {
        logInAsAliceAndOpenProfile()
        driver.tap(s(R.string.button_logout))
        // Two taps with the same label: the second is needed before the guest-dashboard checks can
        // pass.
        driver.tap(s(R.string.button_logout))
        assertGuestDashboardWithFeed()

        // A restart followed by the liked tab's register prompt shows that the guest state
        // survives a new start.
        driver.start(MainLibActivity::class.java)
        driver.settle(2000)
        driver.tap(s(R.string.nav_liked))
        assertTrue(driver.texts().toString(), s(R.string.label_register_title) in driver.texts())
    }

    @Test
    fun deletingTheAccountEndsOnTheGuestDashboard() {
        logInAsAliceAndOpenProfile()
        val dash = driver.current
        driver.tap(s(R.string.label_edit_profile))
        // follow() returns the edit-profile activity it moved to, which is kept so its result can
        // be handed back later.
        val edit = driver.follow()
        driver.tap(s(R.string.ui_btn_delete_account))
        driver.tap(s(R.string.alert_button_delete))
        driver.settle(8000) { s(R.string.alert_message_delete_account_success) in driver.texts() }
        driver.tap(s(R.string.alert_button_ok))
        // The dashboard is in view again only once returnResult hands over the edit screen's
        // result.
        returnResult(edit, dash)
        assertGuestDashboardWithFeed()
        // A direct login with Alice's credentials now gets 401, so the account is gone on the
        // server as well.
        assertEquals(401, post("auth/login", """{"credential":"alice@example.org","password":"password123"}""").responseCode)
    }

    /** The finished [from] hands its result to [to], which is in view again (Robolectric keeps no back stack). */
    private fun returnResult(from: Activity, to: Activity) {
        assertTrue(from.isFinishing)
        // Gives the dashboard the finished activity's result code and data, as it would receive
        // them in onActivityResult.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        driver.current = to
    }

    @Test
    fun eachTabShowsItsOwnPageInAnyOrder() {
        logInAsAliceAndOpenProfile()
        val pages = mapOf<Int, () -> Fragment?>(
            R.string.nav_home to { dashboard().homeFragment }, R.string.nav_calendar to { dashboard().calendarFragment },
            R.string.nav_liked to { dashboard().likedFragment }, R.string.nav_profile to { dashboard().profileFragment },
        )
        // The order visits every tab more than once, each time arriving from a different previous
        // tab, so switching in any direction is covered.
        for (tab in listOf(R.string.nav_home, R.string.nav_calendar, R.string.nav_home, R.string.nav_liked,
                R.string.nav_profile, R.string.nav_calendar, R.string.nav_liked, R.string.nav_home, R.string.nav_profile)) {
            driver.tap(s(tab))
            driver.settle(500)
            // Keeps only the tabs whose fragment is visible. After each tap, exactly the tapped
            // tab must remain.
            val shown = pages.filterValues { it()?.isVisible == true }.keys.map { s(it) }
            assertEquals("after tapping ${s(tab)}", listOf(s(tab)), shown)
        }
    }

    @Test
    fun aGuestsHomeTabStoresItsProfileWithTheAlertPhoneNumber() {
        driver.startAsGuest()
        // The guest's access token, already stored by startAsGuest, authorizes the alert requests.
        val token = prefs.getString("user_token", null)!!
        // The guest sets up an SMS alert (the emergency alert screens' requests).
        val requested = post("alerts/phone/request-code", """{"phoneNumber":"3065550123","countryCode":"1"}""", token)
        // The verifyId from the request's JSON reply pairs this request with the code sent to
        // verify-code.
        val verifyId = JsonParser.parseReader(requested.inputStream.reader()).asJsonObject.get("verifyId").asString
        // The code is read from the server, since no SMS arrives during the test.
        val code = server.lastVerificationCode("3065550123")
        assertEquals(200, post("alerts/phone/verify-code", """{"verifyId":"$verifyId","code":"$code"}""", token).responseCode)

        // On the next start the home tab's profile check stores the guest's profile.
        driver.start(MainLibActivity::class.java)
        driver.settle(5000) { prefs.getString("user_phone_numbers", null) != null }
        assertTrue(prefs.getString("user_phone_numbers", null), "3065550123" in prefs.getString("user_phone_numbers", "")!!)
        // A guest in no groups has user_groups stored as an empty JSON array.
        assertEquals("[]", prefs.getString("user_groups", null))
    }

    /** A plain HTTP POST to the stand-in, as another client would send it. */
    private fun post(path: String, json: String, token: String? = null): HttpURLConnection {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        // Opening the output stream connects and sends the body. The reply is read only when the
        // caller asks for responseCode or inputStream on the returned connection.
        conn.outputStream.use { it.write(json.toByteArray()) }
        return conn
    }
}
