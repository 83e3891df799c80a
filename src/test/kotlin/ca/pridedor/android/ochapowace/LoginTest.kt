/*
 * Covers the login sheet's paths under Robolectric against a StandInServer: signing in,
 * registering through each validation alert, a wrong password, a password reset and an expired
 * session. Each test reaches the sheet from a guest dashboard and types by hint and taps by label
 * through AppDriver. It then checks toasts, shown alerts and the default shared preferences that
 * hold the session. The server is a var so the expiry test can restart it on the same port, and
 * @After stops the one that remains.
 */
package ca.pridedor.android.ochapowace

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.MainLibActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Log in, register, reset a password and session expiry, from the guest dashboard's login sheet. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val driver = AppDriver()
    private var server: StandInServer = driver.startBackend()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(driver.app)

    @After
    fun stop() = server.stop()

    /**
     * Passes format args through, so filled-in strings such as the sheet title or the registration
     * confirmation can be matched as shown.
     */
    private fun s(id: Int, vararg args: Any) = driver.app.getString(id, *args)

    /** Opens the login sheet from the guest profile tab's "Sign in". */
    private fun openLoginSheet() {
        driver.startAsGuest()
        driver.tap(s(R.string.nav_profile))
        // The same label as the sheet's submit button, which logIn taps next.
        driver.tap(s(R.string.login2_sign_in))
    }

    private fun logIn(email: String, password: String) {
        driver.enter(s(R.string.hint_email), email)
        driver.enter(s(R.string.hint_password), password)
        driver.tap(s(R.string.login2_sign_in))
        // Any toast ends the wait; callers then check its text.
        driver.settle(8000) { ShadowToast.getTextOfLatestToast() != null }
    }

    /** Taps the primary button and checks that [message] is shown, then closes the dialog. */
    private fun submitShows(button: String, message: String) {
        driver.tap(button)
        driver.settle(8000) { message in driver.texts() }
        assertTrue("\"$message\" not shown in ${driver.texts()}", message in driver.texts())
        // OK closes the alert, so the next field can be edited.
        driver.tap(s(R.string.alert_button_ok))
    }

    @Test
    fun logInFromTheGuestProfile() {
        openLoginSheet()
        // The close button closes the sheet, and "Sign in" opens it again.
        val title = s(R.string.login2_title, s(R.string.app_name))
        // The close button is taken from whichever shown dialog holds R.id.btn_close.
        ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<View>(R.id.btn_close) }.performClick()
        driver.settle(1500) { title !in driver.texts() }
        assertFalse(driver.texts().toString(), title in driver.texts())
        driver.tap(s(R.string.login2_sign_in))
        logIn("alice@example.org", "password123")

        assertEquals("Welcome Alice Bear", ShadowToast.getTextOfLatestToast())
        assertEquals("REGISTERED", prefs.getString("user_type", null))
        // Only the presence of the refresh token is checked, since its value comes from the
        // server.
        assertNotNull(prefs.getString("user_refresh_token", null))
        assertEquals("alice@example.org", prefs.getString("email", null))
        assertTrue(prefs.getBoolean("is_logged_in", false))
        assertEquals(DashboardActivity2::class.java, driver.current.javaClass)
    }

    @Test
    fun registerANewAccountThenLogIn() {
        openLoginSheet()
        driver.tap(s(R.string.login2_no_account))
        val signUp = s(R.string.login2_sign_up)
        // Each submit must stop at the first rule not yet met: empty email, short password,
        // agreement not accepted, and then success.
        submitShows(signUp, s(R.string.alert_message_email_cannot_be_empty))
        driver.enter(s(R.string.hint_first_name), "Carol")
        driver.enter(s(R.string.hint_email), "carol@example.org")
        driver.enter(s(R.string.hint_password), "short")
        submitShows(signUp, s(R.string.alert_message_password_min_length))
        driver.enter(s(R.string.hint_password), "longenough1")
        submitShows(signUp, s(R.string.alert_message_must_accept_agreement))
        driver.tap(s(R.string.login2_accept_agreement))
        submitShows(signUp, s(R.string.alert_message_registration_confirmation, "carol@example.org"))

        // After registering, the login sheet is shown again, so logIn works without reopening it.
        assertTrue(s(R.string.login2_title, s(R.string.app_name)) in driver.texts())
        logIn("carol@example.org", "longenough1")
        // Only a first name was given at sign-up, and the welcome toast uses just that.
        assertEquals("Welcome Carol", ShadowToast.getTextOfLatestToast())
        assertEquals("REGISTERED", prefs.getString("user_type", null))
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        driver.startAsGuest()
        // This time the sheet comes from the dashboard's show_login extra.
        driver.start(DashboardActivity2::class.java, Intent(driver.current.intent).putExtra("show_login", true))
        driver.enter(s(R.string.hint_email), "alice@example.org")
        driver.enter(s(R.string.hint_password), "wrong-password")
        driver.tap(s(R.string.login2_sign_in))
        // The server's own message must appear as sent.
        val message = "Incorrect email or password"
        driver.settle(8000) { message in driver.texts() }

        assertTrue("\"$message\" not shown in ${driver.texts()}", message in driver.texts())
        // A failed login leaves the user a guest.
        assertEquals("GUEST", prefs.getString("user_type", null))
    }

    @Test
    fun forgotPasswordShowsItsConfirmation() {
        openLoginSheet()
        driver.tap(s(R.string.label_forgot_password))
        driver.enter(s(R.string.hint_email), "alice@example.org")
        submitShows(s(R.string.login2_send_reset_link), s(R.string.alert_message_password_reset_confirmation))
    }

    @Test
    fun aFailedRefreshShowsSessionExpiredAndClearsTheSession() {
        openLoginSheet()
        logIn("alice@example.org", "password123")
        // The stand-in restarts on the same port and forgets every token it issued.
        val port = server.port()
        server.stop()
        server = StandInServer.start(port)

        // Starting MainLibActivity again makes the app use the stored session against a server
        // that no longer knows its token.
        driver.start(MainLibActivity::class.java)
        val expired = s(R.string.alert_message_session_expired)
        driver.settle(8000) { expired in driver.texts() }

        assertTrue("\"$expired\" not shown in ${driver.texts()}", expired in driver.texts())
        // Both tokens are already cleared while the alert is shown, before OK is tapped.
        assertEquals(null, prefs.getString("user_token", null))
        assertEquals(null, prefs.getString("user_refresh_token", null))
        // OK logs out: the app starts again and continues as a guest.
        driver.tap(s(R.string.alert_button_ok))
        driver.follow()
        assertEquals("GUEST", prefs.getString("user_type", null))
    }
}
