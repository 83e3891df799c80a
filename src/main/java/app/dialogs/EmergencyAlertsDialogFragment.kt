/*
 * Runs a multi-step setup dialog for emergency alerts with six screens: intro, alert preferences,
 * phone entry, code verification, critical notifications and success. showStep is the hub. It
 * records currentStep, refreshes the progress dots and back button through updateProgress, and
 * swaps a freshly inflated layout into contentContainer, wiring that layout's listeners back to
 * this fragment. The preference flags decide both the next screen and the alertType sent with the
 * phone number. The companion's request helpers share one lazily built Retrofit instance in
 * RetrofitHolder and run their work on Dispatchers.IO in the fragment's lifecycleScope.
 */
package app.dialogs

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import core.AppContext
import http.HttpClientBuilder
import android.telephony.PhoneNumberFormattingTextWatcher
import network.RetrofitFactory
import app.database.forms.MultiCaseLambda
import utils.ViewUtils
import app.ui.extensions.handleClick
import helpers.CoroutineHelpers
import ca.pridedor.android.library.databinding.DialogEmergencyAlertsBinding
import ca.pridedor.android.library.models.PhoneNumbers
import ca.pridedor.android.ochapowace.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brimelio.BrimeLio
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmergencyAlertsDialogFragment : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. updateProgress, showStep, sendCode,
     * verifyCode and the companion reset helpers all dereference it with !!, so they may only run
     * while the view exists.
     */
    @JvmField var binding: DialogEmergencyAlertsBinding? = null
    /**
     * AuthSession.getInstance() is not called at construction; it runs once, on the first read of
     * value.
     */
    val lazyInstance: Lazy<AuthSession> = lazy { AuthSession.getInstance() }
    /**
     * Sent as "verifyId" by verifyCode. Gson's addProperty stores a null String as JsonNull, so an
     * unset id still produces the key.
     */
    @JvmField var verifyId: String? = null
    /**
     * When true, the flow hides buttonLater on INTRO, the critical row on PREFERENCES and
     * buttonSettings on SUCCESS. It also stops the critical checkbox alone from enabling Continue.
     */
    @JvmField var skipSetup = false
    /**
     * Hides the progress container when the view is created. On CRITICAL it also keeps the back
     * button hidden, whatever the preference flags are.
     */
    @JvmField var isComplete: Boolean = false

    /**
     * Starts false while text and critical start true, so a first visit to PREFERENCES shows text
     * and critical checked. These fields change only when Continue is pressed.
     */
    var phoneCallChecked: Boolean = false
    /**
     * Keeps the leading "+". sendCode strips it for the "countryCode" field, and the PHONE step
     * parses the rest to pick a formatting region.
     */
    @JvmField var countryCode: String = "+1"
    /**
     * Shown in bold on the VERIFY screen. sendCode removes countryCode from its start and then
     * every non-digit character before sending it.
     */
    @JvmField var phoneNumber = ""

    /**
     * Built in sendCode from the cleaned digits and alertType just before the request is launched,
     * so it holds the last attempted number, not a confirmed one.
     */
    var phoneNumbers: PhoneNumbers? = null
    /**
     * Read by onCreateView, so a value set before the view is created picks the first screen.
     * onCancel also reads it to choose the event name.
     */
    @JvmField var currentStep: SetupStep = SetupStep.INTRO

    var textAlertChecked = true
    var criticalChecked = true

    /**
     * Shared libphonenumber instance used by updatePhoneButtons to validate input on every edit.
     */
    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Exists only while VERIFY is shown. showStep (when leaving VERIFY or re-entering it) and
     * onDestroyView unregister it and clear it.
     */
    var smsReceiver: SmsRetrieverReceiver? = null

    /**
     * Drives the resend countdown on VERIFY and is cancelled under the same conditions as
     * smsReceiver.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Called when the dialog is cancelled by back press or an outside touch, not on a programmatic
     * dismiss. INTRO and CRITICAL report the same event name, and SUCCESS reports the success
     * event.
     */
    override fun onCancel(di: DialogInterface) {
        BrimeLio.capture(
            when (currentStep) {
                SetupStep.INTRO -> "critical_alert_flow_critical_alert_dismiss"
                SetupStep.PREFERENCES -> "critical_alert_flow_critical_preference_dismiss"
                SetupStep.PHONE -> "critical_alert_flow_critical_register_phone_dismiss"
                SetupStep.VERIFY -> "critical_alert_flow_critical_phone_verify_dismiss"
                SetupStep.CRITICAL -> "critical_alert_flow_critical_alert_dismiss"
                SetupStep.SUCCESS -> "critical_alert_flow_critical_alerts_success"
            }
        )
    }

    /**
     * The launchers are registered in property initializers, so registration happens during
     * construction, before the fragment is created, as registerForActivityResult requires. Each
     * launcher routes its result to an SmsCodeReceiver built with this fragment and a distinct
     * integer.
     */
    val smsPermissionLauncher =
        registerForActivityResult(StartActivityForResult(), SmsCodeReceiver(this, 0)::onActivityResult)

    /**
     * Launched from the CRITICAL step to request POST_NOTIFICATIONS.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), SmsCodeReceiver(this, 1)::onActivityResult)

    @JvmField val overlayPermissionLauncher =
        registerForActivityResult(StartActivityForResult(), SmsCodeReceiver(this, 2)::onActivityResult)

    /**
     * Invoked from onDismiss after the superclass handles the dismissal. Its return value is
     * ignored.
     */
    var onDismissCallback: (() -> Any?)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because DialogFragment attaches the returned root
        // itself. It must be assigned before any of the calls below, which all go through
        // binding!!.
        binding = DialogEmergencyAlertsBinding.inflate(inflater, container, false)

        if(isComplete) binding!!.progressContainer.visibility = View.GONE

        // Close and back get handlers built with this fragment and distinct integers, bound once
        // for the view's lifetime, while step buttons are rebound on every showStep.
        ViewUtils.setClickAction(AlertFlowClickHandler(this, 7), binding!!.buttonClose)

        ViewUtils.setClickAction(AlertFlowClickHandler(this, 8), binding!!.buttonBack)

        updateProgress()

        // Renders whatever currentStep already holds. showStep calls updateProgress again, so the
        // call above only matters if showStep fails partway.
        showStep(currentStep)

        return binding!!.root
    }

    /**
     * Repeats the VERIFY teardown from showStep because the dialog can be destroyed while VERIFY
     * is on screen. unregisterReceiver throws for a receiver that is not registered, and that
     * exception is swallowed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        smsReceiver?.let {
            try {
                requireActivity().unregisterReceiver(it)
            } catch (e: Exception) {
            }
            smsReceiver = null
        }

        countDownTimer?.cancel()
        countDownTimer = null

        // Cleared last, after receiver and timer cleanup, so nothing later in this method depends
        // on the view.
        binding = null
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        onDismissCallback?.let { it() }
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the inflated layout draw its own background and
        // corners.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val size: Int = ViewGroup.LayoutParams.MATCH_PARENT
        // MATCH_PARENT on both axes makes the dialog fill the window. This runs on every start, so
        // the size is reapplied after the dialog is shown again.
        dialog?.window?.setLayout(size, size)
    }

    /**
     * Maps each step to an index from 0 to 5 and marks every dot up to and including it. For
     * example, VERIFY is 3, so dots 1 to 4 are selected and dots 5 and 6 are not.
     */
    fun updateProgress() {
        val step: Int =  when(currentStep){
            SetupStep.INTRO -> 0
            SetupStep.PREFERENCES -> 1
            SetupStep.PHONE -> 2
            SetupStep.VERIFY -> 3
            SetupStep.CRITICAL -> 4
            SetupStep.SUCCESS -> 5
        }

        listOf(
            binding!!.progressDot1,
            binding!!.progressDot2,
            binding!!.progressDot3,
            binding!!.progressDot4,
            binding!!.progressDot5,
            binding!!.progressDot6
        ).forEachIndexed { index, view -> view.isSelected = index <= step }

        // Back is shown only on PHONE and VERIFY, and on CRITICAL in one case. With text true,
        // phone false and critical true, the CRITICAL condition holds and back is hidden. With
        // critical chosen alone, back stays visible.
        when(currentStep){
            SetupStep.PHONE -> {
                binding!!.buttonBack.visibility = View.VISIBLE
            }
            SetupStep.VERIFY -> {
                binding!!.buttonBack.visibility = View.VISIBLE
            }
            SetupStep.CRITICAL -> {
                if (isComplete || (criticalChecked && (textAlertChecked || phoneCallChecked))) {
                    binding!!.buttonBack.visibility = View.GONE
                } else {
                    binding!!.buttonBack.visibility = View.VISIBLE
                }
            }
            else -> {
                binding!!.buttonBack.visibility = View.GONE
            }
        }

    }

    fun showStep(step: SetupStep) {
        // Only leaving VERIFY tears down the SMS receiver and the resend timer. Re-showing VERIFY
        // (e.g. after a permission result) keeps going, and the VERIFY branch replaces the old
        // receiver and cancels the old timer itself.
        if (currentStep == SetupStep.VERIFY && step != SetupStep.VERIFY) {
            smsReceiver?.let {
                try {
                    requireActivity().unregisterReceiver(it)
                } catch (e: Exception) {
                }
                smsReceiver = null
            }

            countDownTimer?.cancel()
            countDownTimer = null
        }

        // Assigned before updateProgress because updateProgress reads currentStep rather than
        // taking the step as an argument.
        currentStep = step

        updateProgress()

        val container = binding!!.contentContainer
        // The container only ever holds the current step's layout. This is why sendCode,
        // verifyCode and the reset helpers can find their views through getChildAt(0).
        container.removeAllViews()

        val inflater = LayoutInflater.from(requireContext())

        val view: View = when (step) {
            SetupStep.INTRO -> {
                inflater.inflate(R.layout.layout_emergency_intro, container, false).apply {
                    // With skipSetup the user cannot defer; only the yes action stays visible.
                    if (skipSetup) {
                        findViewById<View>(R.id.buttonLater).visibility = View.GONE
                    }

                    // These bindings run even when buttonLater is hidden, so the handler stays
                    // attached to the gone view.
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 4), findViewById(R.id.buttonLater))
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 5), findViewById(R.id.buttonYes))
                }
            }
            SetupStep.PREFERENCES -> {
                inflater.inflate(R.layout.layout_emergency_preferences, container, false).apply {
                    val textCheckbox      = findViewById<CheckBox>(R.id.checkboxText)
                    val phoneCheckbox     = findViewById<CheckBox>(R.id.checkboxPhone)
                    val criticalCheckbox  = findViewById<CheckBox>(R.id.checkboxCritical)
                    val continueButton    = findViewById<Button>(R.id.buttonContinue)
                    val textRow           = findViewById<View>(R.id.selectionText)
                    val phoneRow          = findViewById<View>(R.id.selectionPhone)
                    val criticalRow       = findViewById<View>(R.id.selectionCritical)

                    if (skipSetup) {
                        criticalRow.visibility = View.GONE
                    }

                    // The checkboxes are seeded from the saved flags, so coming back to
                    // PREFERENCES shows the choices last confirmed with Continue.
                    textCheckbox.isChecked     = textAlertChecked
                    phoneCheckbox.isChecked    = phoneCallChecked
                    criticalCheckbox.isChecked = criticalChecked

                    // Row selection mirrors each checkbox so the whole row shows the checked
                    // state.
                    textRow.isSelected = textCheckbox.isChecked
                    phoneRow.isSelected = phoneCheckbox.isChecked

                    // Sync the UI state of the row and the checkbox for Critical Alerts
                    if (hasDndAccess()) {
                        // Once DND access is granted, the critical row and checkbox are locked.
                        // The checkbox keeps criticalChecked but can no longer be toggled.
                        criticalRow.isEnabled = false
                        criticalCheckbox.isEnabled = false
                    } else {
                        criticalRow.isSelected = criticalCheckbox.isChecked
                    }

                    // Called once before the listeners are attached so the button matches the
                    // seeded values immediately.
                    updateContinueButton(textCheckbox, phoneCheckbox, this@EmergencyAlertsDialogFragment, criticalCheckbox, continueButton)

                    // Each listener keeps its row's selection in sync and re-evaluates Continue.
                    // All three call updateContinueButton because the rule depends on all three
                    // checkboxes.
                    textCheckbox.setOnCheckedChangeListener { _, isChecked ->
                        textRow.isSelected = isChecked
                        updateContinueButton(textCheckbox, phoneCheckbox, this@EmergencyAlertsDialogFragment, criticalCheckbox, continueButton)
                    }
                    phoneCheckbox.setOnCheckedChangeListener { _, isChecked ->
                        phoneRow.isSelected = isChecked
                        updateContinueButton(textCheckbox, phoneCheckbox, this@EmergencyAlertsDialogFragment, criticalCheckbox, continueButton)
                    }
                    criticalCheckbox.setOnCheckedChangeListener { _, isChecked ->
                        criticalRow.isSelected = isChecked
                        updateContinueButton(textCheckbox, phoneCheckbox, this@EmergencyAlertsDialogFragment, criticalCheckbox, continueButton)
                    }

                    // Tapping a row toggles its checkbox, which fires that checkbox's change
                    // listener, so row clicks and direct checkbox clicks take the same path.
                    textRow.handleClick { textCheckbox.toggle() }
                    phoneRow.handleClick { phoneCheckbox.toggle() }
                    criticalRow.handleClick { criticalCheckbox.toggle() }

                    (continueButton as View).handleClick {
                        // The fields are written only here, so closing the dialog after toggling
                        // leaves the previous choices in place.
                        textAlertChecked = textCheckbox.isChecked
                        phoneCallChecked = phoneCheckbox.isChecked
                        criticalChecked = criticalCheckbox.isChecked
                        // Any contact method leads to PHONE; critical alone skips straight to
                        // CRITICAL. For example, text false, phone false and critical true goes to
                        // CRITICAL.
                        showStep(if (textAlertChecked || phoneCallChecked) SetupStep.PHONE else SetupStep.CRITICAL)
                    }
                }
            }
            SetupStep.PHONE -> {
                inflater.inflate(R.layout.layout_emergency_phone, container, false).apply {
                    val buttonSendCode = findViewById<Button>(R.id.buttonSendCode)
                    val buttonPhoneCall = findViewById<Button>(R.id.buttonPreferPhoneCall)
                    val editPhone = findViewById<EditText>(R.id.editPhone)
                    val checkboxTerms = findViewById<CheckBox>(R.id.checkboxTerms)
                    val textViewTerms = findViewById<TextView>(R.id.textTermsAgreement)
                    val countryCodeSelector = findViewById<TextView>(R.id.countryCodeSelector)

                    // Both buttons start disabled and are only enabled by updatePhoneButtons,
                    // through the text watcher or the terms checkbox.
                    buttonSendCode.isEnabled = false
                    buttonPhoneCall.isEnabled = false

                    // The selector shows the current calling code and is handed, with editPhone,
                    // to a MultiCaseLambda built with the integer 5.
                    countryCodeSelector.text = countryCode
                    ViewUtils.setClickAction(MultiCaseLambda(this@EmergencyAlertsDialogFragment, countryCodeSelector, editPhone, 5), countryCodeSelector)

                    val text = getString(R.string.checkbox_label_terms_conditions_privacy)
                    val spannable = SpannableString(text)

                    val termsText = "Terms and Conditions"
                    val privacyText = "Privacy Policy"

                    // The spans are placed at the positions of these two literal substrings within
                    // the resource string. Bold and link spans share the same ranges.
                    val terms = text.indexOf(termsText)
                    val termsEnd = terms + termsText.length
                    val privacy = text.indexOf(privacyText)
                    val privacyEnd = privacy + privacyText.length

                    spannable.setSpan(StyleSpan(Typeface.BOLD), terms, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(TermsOfServiceSpan(this@EmergencyAlertsDialogFragment), terms, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannable.setSpan(StyleSpan(Typeface.BOLD), privacy, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(PrivacyPolicySpan(this@EmergencyAlertsDialogFragment), privacy, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    textViewTerms.text = spannable
                    // LinkMovementMethod lets clickable spans in the text receive taps.
                    textViewTerms.movementMethod = LinkMovementMethod.getInstance()

                    // Attached before the formatting watcher, so both watchers see each edit of
                    // editPhone.
                    editPhone.addTextChangedListener(PhoneTextWatcher(this@EmergencyAlertsDialogFragment, editPhone, checkboxTerms, buttonSendCode, buttonPhoneCall))
                    checkboxTerms.setOnCheckedChangeListener { _, _ ->
                        updatePhoneButtons(this@EmergencyAlertsDialogFragment, editPhone, checkboxTerms, buttonSendCode, buttonPhoneCall)
                    }

                    // Region code for the selected calling code, US by default
                    val regionCode = countryCode.removePrefix("+").toIntOrNull()
                        ?.let { PhoneNumberUtil.getInstance().getRegionCodesForCountryCode(it).firstOrNull() }
                        ?: "US"

                    // The region is fixed when the layout is inflated. For example, "+44" gives
                    // 44, then the region "GB". A code that is not a number, or that has no
                    // regions, falls back to "US".
                    editPhone.addTextChangedListener(
                        PhoneNumberFormattingTextWatcher(regionCode)
                    )

                    // The two send buttons get handlers built with this fragment and the integers
                    // 0 and 1.
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 0), buttonSendCode)
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 1), buttonPhoneCall)
                }
            }
            SetupStep.VERIFY -> {
                inflater.inflate(R.layout.layout_emergency_verify, container, false).apply {
                    // The number is formatted into the description and then found again by
                    // indexOf, so the bold span covers the inserted phoneNumber text.
                    val descVerify = getString(R.string.verify_number_desc, phoneNumber)
                    val descSpannable = SpannableString(descVerify)

                    val descPrefix = descVerify.indexOf(phoneNumber)
                    val descSuffix = phoneNumber.length + descPrefix
                    descSpannable.setSpan(StyleSpan(Typeface.BOLD), descPrefix, descSuffix, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    findViewById<TextView>(R.id.descVerify).text = descSpannable

                    val buttonVerify = findViewById<Button>(R.id.buttonVerify)
                    val editOtp = findViewById<EditText>(R.id.otpInput)

                    // We always start with the button disabled
                    buttonVerify.isEnabled = false

                    // User Consent is started before the receiver is registered. A matching SMS
                    // then arrives as the SMS_RETRIEVED broadcast filtered below.
                    SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)

                    // Unregistering any receiver left from an earlier VERIFY display keeps at most
                    // one registered. runCatching absorbs the error if it was already
                    // unregistered.
                    smsReceiver?.let { runCatching { requireActivity().unregisterReceiver(it) } }
                    smsReceiver = SmsRetrieverReceiver(this@EmergencyAlertsDialogFragment)
                    val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    // On API 33 and above the receiver is registered with an explicit exported
                    // flag. SMS_RETRIEVED is broadcast by Google Play services from another
                    // process, so it must be able to reach this receiver.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ContextCompat.registerReceiver(requireActivity(), smsReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
                    } else {
                        requireActivity().registerReceiver(smsReceiver, filter)
                    }

                    // Six box views that OtpTextWatcher fills from the hidden editOtp input.
                    val otpBoxes = listOf(
                        findViewById<TextView>(R.id.otp1),
                        findViewById<TextView>(R.id.otp2),
                        findViewById<TextView>(R.id.otp3),
                        findViewById<TextView>(R.id.otp4),
                        findViewById<TextView>(R.id.otp5),
                        findViewById<TextView>(R.id.otp6)
                    )

                    /* --- LONG-PRESS / PASTE PREVENTION LOGIC --- */
                    // 1. Disable the system text selection and action handles
                    editOtp.isLongClickable = false
                    // Also disables selection inside the field, so there is no selection range for
                    // paste or copy handles.
                    editOtp.setTextIsSelectable(false)

                    // 2. Replace the selection action mode with one that offers no actions
                    editOtp.customSelectionActionModeCallback = NoOpActionModeCallback()

                    // 3. Tapping the OTP boxes focuses the hidden input
                    findViewById<View>(R.id.otpContainer).handleClick {
                        // The real input is editOtp. Focusing it sends typed digits through
                        // OtpTextWatcher into the boxes.
                        editOtp.requestFocus()
                    }

                    // 4. Consume long presses on the container
                    findViewById<View>(R.id.otpContainer).setOnLongClickListener { true }

                    // The watcher receives the boxes, the verify button, the input and this
                    // inflated layout, so it can update all of them as the code is typed.
                    editOtp.addTextChangedListener(OtpTextWatcher(this@EmergencyAlertsDialogFragment, otpBoxes, buttonVerify, editOtp, this))

                    // Sends whatever editOtp holds when tapped. verifyCode disables this button
                    // and resend until resetVerifyState re-enables them.
                    findViewById<View>(R.id.buttonVerify).handleClick { verifyCode(editOtp.text.toString()) }

                    val countdownText = findViewById<TextView>(R.id.countdownText)
                    val resendButton = findViewById<Button>(R.id.buttonResend)

                    (resendButton as View).handleClick { resendCode(this@EmergencyAlertsDialogFragment, JsonObject()) }

                    // The old timer is cancelled first, so re-showing VERIFY never leaves two
                    // timers writing to the same countdown text.
                    countDownTimer?.cancel()
                    countDownTimer = null

                    // CountDownTimer.start() returns the timer itself, so the field holds the
                    // running instance.
                    countDownTimer = ResendCountdownTimer(countdownText, resendButton).start()
                }
            }
            SetupStep.CRITICAL -> {
                // The permission request is launched before the layout is inflated, and only on
                // API 33 and above, where POST_NOTIFICATIONS is a runtime permission. The result
                // goes to the SmsCodeReceiver behind permissionLauncher.
                if (ContextCompat.checkSelfPermission(inflater.context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

                inflater.inflate(R.layout.layout_emergency_critical_notifications, container, false).apply {
                    // The steps text has the app's own name inserted.
                    val stepsText = getString(R.string.critical_notifications_steps, getString(
                        R.string.app_name))
                    findViewById<TextView>(R.id.steps).text = stepsText

                    // The settings button gets a handler built with this fragment and the integer
                    // 6.
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 6), findViewById(R.id.buttonGoToSettings))
                }
            }
            SetupStep.SUCCESS -> {
                inflater.inflate(R.layout.layout_emergency_success, container, false).apply {
                    if (skipSetup) {
                        findViewById<View>(R.id.buttonSettings).visibility = View.GONE
                    }

                    // Runs every time SUCCESS is shown, including re-entries, before the buttons
                    // are bound.
                    ViewUtils.enableCriticalNotifications(requireContext())

                    // Settings and done get handlers built with the integers 2 and 3. Settings is
                    // bound even when skipSetup hides it.
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 2), findViewById(R.id.buttonSettings))
                    ViewUtils.setClickAction(AlertFlowClickHandler(this@EmergencyAlertsDialogFragment, 3), findViewById(R.id.buttonDone))
                }
            }
        }

        // The step view is added only after all its listeners are wired, as the single child of
        // the container.
        container.addView(view)
    }

    /**
     * Reports whether the app holds Do Not Disturb policy access. Both the PREFERENCES lock and
     * the Continue rule depend on it.
     */
    fun hasDndAccess(): Boolean {
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.isNotificationPolicyAccessGranted
    }

    /**
     * Disables both send buttons and shows the progress bar before the request. resetSendCodeState
     * reverses this on the current layout.
     */
    fun sendCode(channel: String) {
        val view = binding!!.contentContainer.getChildAt(0)

        view?.findViewById<Button>(R.id.buttonSendCode)?.isEnabled = false
        view?.findViewById<Button>(R.id.buttonPreferPhoneCall)?.isEnabled = false
        view?.findViewById<View>(R.id.progressBarSendCode)?.visibility = View.VISIBLE

        val callingCode = countryCode.removePrefix("+")
        val number = phoneNumber.removePrefix(countryCode)
        // For example, phoneNumber "+1 306-555-0100" with countryCode "+1" becomes " 306-555-0100"
        // and then "3065550100". If phoneNumber does not start with countryCode exactly, nothing
        // is removed before the digit filter.
        val digits = Regex("\\D").replace(number, "")

        // Both contact methods give COMBINED and phone alone gives PHONE_CALL. Every other case,
        // including text alone, gives SMS_MESSAGE.
        val alertType = if(textAlertChecked && phoneCallChecked){
            "COMBINED"
        }

        else if(phoneCallChecked){
            "PHONE_CALL"
        }

        else{
            "SMS_MESSAGE"
        }


        // The request body carries the bare digits, the calling code without "+", the channel
        // passed by the caller and the derived alertType.
        val json = JsonObject()
        json.addProperty("phoneNumber", digits)
        json.addProperty("countryCode", callingCode)
        json.addProperty("channel", channel)
        json.addProperty("alertType", alertType)

        phoneNumbers = PhoneNumbers(digits, alertType, "ACTIVE", true)

        requestCode(this, json)
    }

    /**
     * Locks the verify and resend buttons and shows progress until resetVerifyState runs. The
     * request pairs the stored verifyId with the entered code.
     */
    fun verifyCode(code: String) {
        val view = binding!!.contentContainer.getChildAt(0)

        view?.findViewById<Button>(R.id.buttonVerify)?.isEnabled = false
        view?.findViewById<Button>(R.id.buttonResend)?.isEnabled = false
        view?.findViewById<View>(R.id.progressBarVerify)?.visibility = View.VISIBLE

        val json = JsonObject()

        json.addProperty("verifyId", verifyId)
        json.addProperty("code", code)

        submitVerification(this, json)
    }

    /**
     * The three request helpers share one lazy setup. The first caller builds an HTTP client with
     * 60-second connect, read and write timeouts, and stores the Retrofit instance in
     * RetrofitHolder for later callers to reuse.
     */
    companion object {
        @JvmStatic
        fun submitVerification(fragment: EmergencyAlertsDialogFragment, json: JsonObject) {
            if (RetrofitHolder.retrofit == null) {
                val builder = HttpClientBuilder.create(AppContext.get())
                val unit = TimeUnit.SECONDS
                val client = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build()
                RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.create(client))
            }
            val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)
            // The request runs on Dispatchers.IO inside lifecycleScope, so it is cancelled when
            // the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch(Dispatchers.IO) { PhoneRegistrationSyncLambda(fragment, apiService, json)() }
        }

        @JvmStatic
        fun updateContinueButton(
            textCheckbox: CheckBox,
            phoneCheckbox: CheckBox,
            fragment: EmergencyAlertsDialogFragment,
            criticalCheckbox: CheckBox,
            continueButton: Button
        ) {
            // For example, with only critical checked, skipSetup false and no DND access, Continue
            // is enabled. Once DND access is granted, the same state disables it.
            continueButton.isEnabled = textCheckbox.isChecked ||
                phoneCheckbox.isChecked ||
                // Critical alone only counts when setup isn't skipped and DND access is missing
                (!fragment.skipSetup && !fragment.hasDndAccess() && criticalCheckbox.isChecked)
        }

        /**
         * Uses null-safe lookups on the container's first child, so it does nothing if the
         * container is empty or if the current layout lacks these views.
         */
        @JvmStatic
        fun resetSendCodeState(fragment: EmergencyAlertsDialogFragment) {
            val view = fragment.binding!!.contentContainer.getChildAt(0)

            view?.findViewById<Button>(R.id.buttonSendCode)?.isEnabled = true
            view?.findViewById<Button>(R.id.buttonPreferPhoneCall)?.isEnabled = true
            view?.findViewById<View>(R.id.progressBarSendCode)?.visibility = View.GONE
        }

        @JvmStatic
        fun updatePhoneButtons(
            fragment: EmergencyAlertsDialogFragment,
            editPhone: EditText,
            checkboxTerms: CheckBox,
            buttonSendCode: Button,
            buttonPhoneCall: Button
        ) {
            // The calling code and the raw field text are joined, and the leading "+" lets parse
            // run without a region. For example, "+1" plus "(306) 555-0100" is parsed and then
            // checked with isValidNumber. A NumberParseException counts as invalid.
            val isValid = try {
                val parsedNumber = fragment.phoneUtil.parse("${fragment.countryCode}${editPhone.text}", null)
                fragment.phoneUtil.isValidNumber(parsedNumber)
            } catch (e: Exception) {
                false
            }

            // Both buttons need a valid number and the terms box checked, so unchecking the terms
            // disables both again.
            val agreed = isValid && checkboxTerms.isChecked
            buttonSendCode.isEnabled = agreed
            buttonPhoneCall.isEnabled = agreed
        }

        @JvmStatic
        fun resendCode(fragment: EmergencyAlertsDialogFragment, json: JsonObject) {
            if (RetrofitHolder.retrofit == null) {
                val builder = HttpClientBuilder.create(AppContext.get())
                val unit = TimeUnit.SECONDS
                val client = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build()
                RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.create(client))
            }
            val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)
            // Runs userTypeFetchJob with the given JsonObject on Dispatchers.IO in the fragment's
            // lifecycleScope.
            fragment.lifecycleScope.launch(Dispatchers.IO) { userTypeFetchJob(fragment, apiService, json) }
        }

        /**
         * Reverses verifyCode's UI changes on the current layout. The null-safe lookups make it a
         * no-op if the screen has changed.
         */
        @JvmStatic
        fun resetVerifyState(fragment: EmergencyAlertsDialogFragment) {
            val view = fragment.binding!!.contentContainer.getChildAt(0)

            view?.findViewById<Button>(R.id.buttonVerify)?.isEnabled = true
            view?.findViewById<Button>(R.id.buttonResend)?.isEnabled = true
            view?.findViewById<View>(R.id.progressBarVerify)?.visibility = View.GONE
        }

        @JvmStatic
        fun requestCode(fragment: EmergencyAlertsDialogFragment, json: JsonObject) {
            if (RetrofitHolder.retrofit == null) {
                val builder = HttpClientBuilder.create(AppContext.get())
                val unit = TimeUnit.SECONDS
                val client = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build()
                RetrofitHolder.retrofit = RetrofitFactory.create(CoroutineHelpers.apiBaseUrl(), ApiClientFactory.create(client))
            }
            val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)
            // AlertRequestFlow is invoked with the launched coroutine's scope as its argument.
            fragment.lifecycleScope.launch(Dispatchers.IO) { AlertRequestFlow(fragment, apiService, json)(this) }
        }
    }
}
