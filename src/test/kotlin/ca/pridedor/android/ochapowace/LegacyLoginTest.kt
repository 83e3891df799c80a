/*
 * Exercises the older onboarding pager and LoginActivity: sign-up then sign-in, server rejections,
 * the password reset, and Back between the sign-in and sign-up forms. Every path first dismisses
 * the help prompt that LoginActivity shows on opening. Texts are resolved from string resources
 * through s(), and shows() waits up to 8000 for a shown text that starts with the expected one.
 */
package ca.pridedor.android.ochapowace

import android.content.Intent
import android.preference.PreferenceManager
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.FirstRunActivity
import ca.pridedor.android.library.viewControllers.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The older onboarding pager and login screen (LoginActivity with its LoginFragment), opened when started. */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginTest {
    private val driver = AppDriver()
    private val server: StandInServer = driver.startBackend()
    /**
     * A getter, so each read fetches the preferences again at that moment.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(driver.app)

    @After
    fun stop() = server.stop()

    /**
     * Resolves a string resource, formatting it with any arguments given.
     */
    private fun s(id: Int, vararg args: Any) = driver.app.getString(id, *args)

    private fun shows(text: String) {
        // Matches by prefix, so a shown text that only begins with the expected one also counts.
        driver.settle(8000) { driver.texts().any { it.startsWith(text) } }
        assertTrue("\"$text\" not shown in ${driver.texts()}", driver.texts().any { it.startsWith(text) })
    }

    /** Opens the login screen and answers the help prompt it shows first. */
    private fun openLogin(goToRegister: Boolean = false) {
        // The go2register extra picks the form the screen opens on: false gives sign-in, and true
        // gives sign-up, as backStepsThroughTheScreensFromSignUp relies on.
        driver.start(LoginActivity::class.java, Intent(driver.app, LoginActivity::class.java).putExtra("go2register", goToRegister))
        shows(s(R.string.help_prompt_message))
        // The help prompt comes first and must be dismissed before any form field can be reached.
        driver.tap(s(R.string.first_run_not_now))
    }

    @Test
    fun onboardingPagerEndsOnTheLoginScreen() {
        driver.start(FirstRunActivity::class.java)
        // Three Next taps page through the onboarding pager, and the last leads to LoginActivity.
        repeat(3) { driver.tap(s(R.string.ui_button_next)) }
        driver.follow()

        assertEquals(LoginActivity::class.java, driver.current.javaClass)
        shows(s(R.string.help_prompt_message))
    }

    @Test
    fun signUpThenSignInWithTheNewAccount() {
        openLogin()
        driver.tap(s(R.string.login2_no_account))
        driver.enter(s(R.string.ui_hint_register_email), "dave@example.org")
        driver.enter(s(R.string.ui_hint_register_password), "longenough1")
        driver.tap(s(R.string.login2_sign_up))
        // The confirmation text is formatted with the email just registered.
        shows(s(R.string.alert_message_registration_confirmation, "dave@example.org"))
        driver.tap(s(R.string.alert_button_ok))

        // Only the password is typed before signing in, so success relies on the sign-in form
        // already holding the new email.
        driver.enter(s(R.string.ui_hint_et_field2_login), "longenough1")
        driver.tap(s(R.string.login2_sign_in))
        driver.follow()

        assertEquals(DashboardActivity2::class.java, driver.current.javaClass)
        assertEquals("REGISTERED", prefs.getString("user_type", null))
        // remember_me_email records the address used to sign in.
        assertEquals("dave@example.org", prefs.getString("remember_me_email", null))
    }

    @Test
    fun rejectedRequestsShowTheServersMessage() {
        openLogin()
        driver.enter(s(R.string.ui_hint_et_field1_login), "alice@example.org")
        driver.enter(s(R.string.ui_hint_et_field2_login), "wrong-password")
        driver.tap(s(R.string.login2_sign_in))
        // This message is server text, not a string resource, so it is checked as a literal.
        shows("Incorrect email or password")
        driver.tap(s(R.string.alert_button_ok))

        driver.tap(s(R.string.login2_no_account))
        driver.enter(s(R.string.ui_hint_register_email), "erin@example.org")
        // A 5-character password gets the server's minimum-length message, and the app stays on
        // LoginActivity.
        driver.enter(s(R.string.ui_hint_register_password), "short")
        driver.tap(s(R.string.login2_sign_up))
        shows("The password must be at least 8 characters")
        assertEquals(LoginActivity::class.java, driver.current.javaClass)
    }

    @Test
    fun forgotPasswordSendsTheLinkAndReturnsToSignIn() {
        openLogin()
        driver.tap(s(R.string.ui_button_forgot_pass))
        driver.enter(s(R.string.ui_hint_et_field1_forgot_pass), "alice@example.org")
        driver.tap(s(R.string.login2_send_reset_link))
        shows(s(R.string.alert_message_password_reset_confirmation))
        driver.tap(s(R.string.alert_button_ok))

        // After the reset confirmation, the screen is back on the sign-in form.
        assertTrue(s(R.string.login2_sign_in) in driver.texts())
    }

    @Test
    fun backStepsThroughTheScreensFromSignUp() {
        openLogin(goToRegister = true)
        driver.tap(s(R.string.login2_have_account))
        assertTrue(s(R.string.login2_sign_in) in driver.texts())

        // Opened for sign-up, Back from sign-in returns to sign-up, and Back from there closes.
        driver.current.onBackPressed()
        assertTrue(s(R.string.login2_sign_up) in driver.texts())
        driver.current.onBackPressed()
        // The second Back closes the activity rather than showing another form.
        assertTrue(driver.current.isFinishing)
    }
}
