/*
 * Walks the emergency-alert flows under Robolectric against the driver's StandInServer: the setup
 * wizard's phone, verify, critical and success steps, the alert settings screen, and the alert
 * raised when a number has stopped texts. Tests reach the app as a guest or by signing in from the
 * profile tab. They step through the EmergencyAlertsDialogFragment by tapping visible texts, and
 * by reaching into the current step's view for fields that have no label to tap. The server is
 * both driven and checked over plain HTTP through call(), and it reports the verification codes it
 * issued, so an SMS is needed only where the SMS User Consent path is itself under test.
 */
package ca.pridedor.android.ochapowace

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.Settings
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialogs.EmergencyAlertsDialogFragment
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.library.viewControllers.MainLibActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** Emergency alerts: the setup wizard and its pieces, the alert settings screen and the SMS-stopped alert. */
@RunWith(RobolectricTestRunner::class)
class EmergencyAlertTest {

    private val driver = AppDriver()
    private var server: StandInServer = driver.startBackend()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(driver.app)

    @After
    fun stop() = server.stop()

    /**
     * Formats string resources with args, as the verify and remove messages need.
     */
    private fun s(id: Int, vararg args: Any) = driver.app.getString(id, *args)

    /** Calls the stand-in directly, as the test's own view of the server's state. */
    private fun call(method: String, path: String, body: JsonObject? = null, token: String? = null): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // HttpURLConnection throws on inputStream for codes of 400 and up, so the error stream is
        // read instead and an error body still parses as JSON.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        // Throws if the body is not a JSON object.
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    /** The numbers on the stand-in's profile of whoever the app is signed in as. */
    private fun serverPhones(): JsonArray =
        call("GET", "profile", token = prefs.getString("user_token", null)).getAsJsonObject("data").getAsJsonArray("phoneNumbers")

    private fun waitFor(text: String) {
        // Waits up to 8 s, then asserts with every visible text as the message.
        driver.settle(8000) { text in driver.texts() }
        assertTrue("\"$text\" not shown in ${driver.texts()}", text in driver.texts())
    }

    /** Signs in from the guest profile ([register] first makes the account); the guest's critical-notifications prompt is declined first. */
    private fun logIn(email: String, password: String = "password456", register: Boolean = true) {
        // Registers straight on the server; a failed register does not stop the test, since call
        // returns the error body.
        if (register) call("POST", "auth/register", JsonObject().apply { addProperty("email", email); addProperty("password", password) })
        driver.startAsGuest()
        // The guest's critical-notifications prompt has to be answered before the profile tab is
        // used.
        waitFor(s(R.string.alert_button_disallow))
        driver.tap(s(R.string.alert_button_disallow))
        driver.tap(s(R.string.nav_profile))
        driver.tap(s(R.string.login2_sign_in))
        driver.enter(s(R.string.hint_email), email)
        driver.enter(s(R.string.hint_password), password)
        driver.tap(s(R.string.login2_sign_in))
        // Follows into the next activity, where a signed-in user's setup prompt can come up.
        driver.follow()
    }

    /** Taps the row [text] of the list in the dialog on top, as a person picks an item. */
    private fun tapListItem(text: String) {
        // The latest dialog must be an AlertDialog with a list; the row is matched by the string
        // form of its adapter item.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        // performItemClick needs the row's child view, found at position minus the first visible
        // position, so the item must be laid out.
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
        driver.settle(300)
    }

    /**
     * Exactly one wizard fragment must be attached to the current activity.
     */
    private fun wizard() = (driver.current as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<EmergencyAlertsDialogFragment>().single()

    /**
     * The wizard shows one step at a time, as the first child of its content container.
     */
    private fun step() = wizard().binding!!.contentContainer.getChildAt(0)

    /** The PHONE step: types the number (unless typed already), agrees to the terms and asks for the code by [button]. */
    private fun sendCode(number: String?, button: Int = R.string.ui_button_send_code) {
        waitFor(s(R.string.ui_title_phone))
        // A null number keeps what was typed before, as after picking a country.
        if (number != null) driver.enter(s(R.string.ui_hint_edit_phone), number)
        // The terms box has no text to tap, so it is clicked through the step view.
        step().findViewById<CheckBox>(R.id.checkboxTerms).performClick()
        driver.tap(s(button))
        waitFor(s(R.string.label_verify_title))
    }

    private fun typeCode(code: String) {
        // The code field is set directly, then Verify submits it.
        step().findViewById<EditText>(R.id.otpInput).setText(code)
        driver.tap(s(R.string.label_verify))
    }

    /** The CRITICAL step's "Go to settings": the person grants Do-Not-Disturb access there and comes back. */
    private fun grantDndAccess() {
        driver.tap(s(R.string.ui_button_go_to_settings))
        // Grants DND access on the shadow NotificationManager, then delivers a result for the
        // settings intent, as if the person had come back.
        shadowOf(driver.app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        shadowOf(driver.current).receiveResult(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), Activity.RESULT_OK, null)
    }

    @Test
    fun aRegisteredUserSetsUpAlertsWithTheCodeFromTheSms() {
        logIn("dave@example.org")
        // Yes answers the setup prompt a signed-in user gets and starts the wizard.
        waitFor(s(R.string.ui_button_yes))
        driver.tap(s(R.string.ui_button_yes))
        driver.tap(s(R.string.ui_button_continue))
        sendCode("3065550177")

        // The SMS with the code the stand-in printed comes back through SMS User Consent.
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        // Broadcasts a successful SMS_RETRIEVED carrying a consent intent; the result delivered to
        // the current activity below then carries the message text.
        driver.app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        driver.settle(300)
        // The message embeds the code the server issued for this number, so the app has to take
        // the code out of the text.
        val sms = "Your emergency alerts code is ${server.lastVerificationCode("3065550177")}"
        shadowOf(driver.current).receiveResult(consent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        waitFor(s(R.string.ui_title_critical))

        // The verified number is stored on the server with the SMS type and also cached in
        // user_phone_numbers.
        val phone = serverPhones().single().asJsonObject
        assertEquals("3065550177", phone.get("phoneNumber").asString)
        assertEquals("SMS_MESSAGE", phone.get("type").asString)
        assertTrue(prefs.getString("user_phone_numbers", "")!!.contains("3065550177"))

        grantDndAccess()
        waitFor(s(R.string.ui_title_success))
        driver.tap(s(R.string.ui_button_settings))
        assertEquals(EmergencyAlertSettingsActivity::class.java, driver.follow().javaClass)
        // The settings screen lists the number in its formatted form.
        waitFor("(306) 555-0177")
    }

    @Test
    fun aWrongCodeShowsTheServerMessageAndResendSendsANewOne() {
        logIn("erin@example.org")
        waitFor(s(R.string.ui_button_yes))
        driver.tap(s(R.string.ui_button_yes))
        driver.tap(s(R.string.ui_button_continue))
        // The country picked after the number sets the calling code the typed digits go under.
        waitFor(s(R.string.ui_title_phone))
        driver.enter(s(R.string.ui_hint_edit_phone), "9123456789")
        // +1 is the calling code shown at first; tapping it opens the country-code picker.
        driver.tap("+1")
        waitFor(s(R.string.dialog_select_country_code_title))
        tapListItem("+7")
        assertTrue("+7" in driver.texts())
        sendCode(null, R.string.ui_button_prefer_phone_call)
        // Formats the verify description with "+7 " and drops its last character; any shown text
        // that starts with the result passes.
        val sentTo = s(R.string.verify_number_desc, "+7 ").dropLast(1)
        assertTrue("no \"$sentTo\" in ${driver.texts()}", driver.texts().any { it.startsWith(sentTo) })
        val first = server.lastVerificationCode("9123456789")

        // Picks a code certain to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        typeCode(if (first == "000000") "111111" else "000000")
        // The server's own error message for a wrong code is shown.
        waitFor("The code is incorrect")

        // Resend is offered once its countdown has run out.
        driver.settle(200)
        // Advances the main looper's clock by two minutes, so the resend countdown runs out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(120))
        driver.tap(s(R.string.label_resend_code))
        // Waits until the server has issued a new code for the number.
        driver.settle(2000) { server.lastVerificationCode("9123456789") != first }
        val second = server.lastVerificationCode("9123456789")
        assertNotEquals(first, second)
        typeCode(second)
        waitFor(s(R.string.ui_title_critical))
        // The resent code verifies, and the number is saved without its calling code.
        assertEquals("9123456789", serverPhones().single().asJsonObject.get("phoneNumber").asString)
    }

    @Test
    fun laterIsRemembered() {
        logIn("fay@example.org")
        waitFor(s(R.string.ui_button_later))
        driver.tap(s(R.string.ui_button_later))
        // The choice is saved as JSON keyed by the account's email, where false means the setup
        // prompt is not shown again.
        assertEquals("{\"fay@example.org\":false}", prefs.getString("should_show_critical_alerts_setup", null))

        // Restarting the main activity must not bring the prompt back.
        driver.start(MainLibActivity::class.java)
        driver.settle(3000)
        assertFalse(s(R.string.ui_button_yes) in driver.texts())
    }

    /** Opens the alert settings from the profile tab's "Emergency alerts" row. */
    private fun openSettings(): EmergencyAlertSettingsActivity {
        driver.tap(s(R.string.nav_profile))
        driver.tap(s(R.string.label_emergency_alerts))
        return driver.follow() as EmergencyAlertSettingsActivity
    }

    /** A user with a number is offered only the critical-notifications step, closed here with its X. */
    private fun closeCriticalStep() {
        waitFor(s(R.string.ui_title_critical))
        // There is no Yes button because the phone steps are skipped for a user who already has a
        // number.
        assertFalse(s(R.string.ui_button_yes) in driver.texts())
        wizard().binding!!.buttonClose.performClick()
        driver.settle(300)
    }

    private fun waitForToast(text: String) {
        // Waits until the latest toast reads text; earlier toasts do not count.
        driver.settle(8000) { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsChangeTheAlertTypeAndStatus() {
        logIn("alice@example.org", "password123", register = false)
        closeCriticalStep()
        val settings = openSettings()
        waitFor("(306) 555-0111")

        // After the phone option is toggled and saved, the server keeps SMS_MESSAGE as the
        // number's type.
        driver.tap(s(R.string.ui_checkbox_phone))
        driver.tap(s(R.string.ui_btn_save_changes))
        waitForToast(s(R.string.emergency_alerts_preferences_success))
        assertEquals("SMS_MESSAGE", serverPhones().single().asJsonObject.get("type").asString)

        // The switch sends only what a finger turns.
        settings.binding.switchEnable.isPressed = true
        settings.binding.switchEnable.performClick()
        waitForToast(s(R.string.emergency_alerts_alert_status_success))
        assertEquals("INACTIVE", serverPhones().single().asJsonObject.get("status").asString)
        // Turning alerts off also disables Save changes.
        assertFalse(settings.binding.btnSaveChanges.isEnabled)
    }

    @Test
    fun settingsAddANumberThroughTheWizard() {
        logIn("gina@example.org")
        waitFor(s(R.string.ui_button_later))
        driver.tap(s(R.string.ui_button_later))
        openSettings()
        waitFor(s(R.string.ui_btn_add_phone))
        // With no number yet, Remove is not offered.
        assertFalse(s(R.string.ui_btn_remove) in driver.texts())

        driver.tap(s(R.string.ui_btn_add_phone))
        waitFor(s(R.string.ui_button_yes))
        // Opened from settings, the wizard offers no Later, and its first step has no critical
        // checkbox.
        assertFalse(s(R.string.ui_button_later) in driver.texts())
        driver.tap(s(R.string.ui_button_yes))
        assertFalse(s(R.string.ui_checkbox_critical) in driver.texts())
        driver.tap(s(R.string.ui_button_continue))
        sendCode("3065550199")
        typeCode(server.lastVerificationCode("3065550199"))
        waitFor(s(R.string.ui_title_critical))
        grantDndAccess()
        waitFor(s(R.string.ui_title_success))
        // From settings, the success step has no Settings button; Done returns to the screen that
        // opened the wizard.
        assertFalse(s(R.string.ui_button_settings) in driver.texts())
        driver.tap(s(R.string.ui_button_done))

        // Settings lists the new number and swaps Add for Remove, and the server holds exactly
        // that number.
        waitFor("(306) 555-0199")
        assertTrue(s(R.string.ui_btn_remove) in driver.texts())
        assertFalse(s(R.string.ui_btn_add_phone) in driver.texts())
        assertEquals("3065550199", serverPhones().single().asJsonObject.get("phoneNumber").asString)
    }

    @Test
    fun removingANumberAsksFirst() {
        logIn("alice@example.org", "password123", register = false)
        closeCriticalStep()
        openSettings()
        waitFor("(306) 555-0111")

        driver.tap(s(R.string.ui_btn_remove))
        // A confirmation naming the number comes first; the server still has the number until
        // Remove in that dialog is tapped.
        waitFor(s(R.string.alert_message_remove_number, "(306) 555-0111"))
        assertEquals(1, serverPhones().size())
        driver.tap(s(R.string.button_remove))

        // After removal, Add comes back and the number, Remove and Save all disappear, matching an
        // empty list on the server.
        waitFor(s(R.string.ui_btn_add_phone))
        assertEquals(0, serverPhones().size())
        assertFalse("(306) 555-0111" in driver.texts())
        assertFalse(s(R.string.ui_btn_remove) in driver.texts())
        assertFalse(s(R.string.ui_btn_save_changes) in driver.texts())
    }

    @Test
    fun aGuestSeesOnlyTheCriticalNotificationsInSettings() {
        driver.startAsGuest()
        waitFor(s(R.string.alert_button_disallow))
        driver.tap(s(R.string.alert_button_disallow))
        openSettings()
        waitFor(s(R.string.ui_tv_critical_notifications))
        // A guest sees none of the number controls and no stopped-number warning.
        for (hidden in listOf(R.string.ui_btn_add_phone, R.string.ui_btn_remove, R.string.ui_btn_save_changes, R.string.ui_tv_warning_message)) {
            assertFalse(s(hidden) in driver.texts())
        }
    }

    @Test
    fun aStoppedNumberShowsTheRegistryNumberThatSendsStart() {
        logIn("bob@example.org", "hunter2hunter2", register = false)
        closeCriticalStep()
        val settings = openSettings()
        waitFor(s(R.string.ui_tv_warning_message))
        // A stopped number can be neither removed nor switched off here.
        assertFalse(settings.binding.btnRemove.isEnabled)
        assertFalse(settings.binding.switchEnable.isEnabled)

        // The registry number shown is tappable and opens an SMS compose to it with START as the
        // body.
        driver.tap("+13065550100")
        val sms = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:+13065550100", sms.dataString)
        assertEquals("START", sms.getStringExtra("sms_body"))
    }

    @Test
    fun aGuestAllowsCriticalNotificationsFromTheDashboardPrompt() {
        driver.startAsGuest()
        waitFor(s(R.string.alert_button_allow))
        driver.tap(s(R.string.alert_button_allow))
        waitFor(s(R.string.ui_title_critical))
        grantDndAccess()
        waitFor(s(R.string.ui_title_success))
        driver.tap(s(R.string.ui_button_done))
        assertFalse(s(R.string.ui_title_success) in driver.texts())
        // Done clears the guest's flag, so the dashboard prompt is not shown again.
        assertFalse(prefs.getBoolean("should_show_critical_alerts_setup_for_guest", true))
    }

    @Test
    fun aStoppedNumberRaisesTheSmsStoppedAlertOnce() {
        driver.startAsGuest()
        waitFor(s(R.string.alert_button_disallow))
        driver.tap(s(R.string.alert_button_disallow))
        // The guest's number, set up as another client would, then replies STOP to the alert texts.
        val token = prefs.getString("user_token", null)
        // Requests and verifies a code through the API with the app's token, so the number belongs
        // to the guest without the app taking part.
        val verifyId = call("POST", "alerts/phone/request-code", JsonObject().apply { addProperty("phoneNumber", "3065550133"); addProperty("countryCode", "1") }, token).get("verifyId").asString
        call("POST", "alerts/phone/verify-code", JsonObject().apply { addProperty("verifyId", verifyId); addProperty("code", server.lastVerificationCode("3065550133")) }, token)
        // Marks the number on the server as having replied STOP.
        server.stopSms("3065550133")

        // The home tab's profile check raises the alert; "Go to settings" opens the alert settings.
        driver.start(MainLibActivity::class.java)
        waitFor(s(R.string.alert_message_critical_alerts_disabled))
        driver.tap(s(R.string.button_go_to_settings))
        assertEquals(EmergencyAlertSettingsActivity::class.java, driver.follow().javaClass)

        // A second start must not raise the alert again.
        driver.start(MainLibActivity::class.java)
        driver.settle(4000)
        assertFalse(s(R.string.alert_message_critical_alerts_disabled) in driver.texts())
    }
}
