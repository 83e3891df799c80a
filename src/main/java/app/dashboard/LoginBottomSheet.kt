/*
 * Shows a full-height bottom sheet holding three forms: login, registration and password reset.
 * switchMode leaves one of them visible and records it in mode. onViewCreated wires the buttons,
 * builds the agreement text with links to stored or fallback URLs, restores a remembered email and
 * picks the first form from the go2register argument. The three request methods share one lazily
 * built Retrofit instance in RetrofitHolder and run their worker classes on the IO dispatcher in
 * the view's lifecycle scope. binding exists only between onCreateView and onDestroyView, and
 * onCancel logs an analytics event chosen by the current mode.
 */
package app.dashboard

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import network.RetrofitFactory
import app.config.ApiConfig
import core.AppContext
import app.dialogs.LoadingDialogFragment
import app.dispatch.PreferenceStore
import http.HttpClientBuilder
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import utils.ViewUtils
import ca.pridedor.android.library.databinding.ActivityLogin2Binding
import ca.pridedor.android.ochapowace.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brimelio.BrimeLio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class LoginBottomSheet : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; switchMode returns early when it is
     * null, and getContainerForMode throws.
     */
    var binding: ActivityLogin2Binding? = null
    /**
     * Must name the form that is on screen, because an animated switchMode fades out the container
     * of this mode.
     */
    var mode = AuthMode.LOGIN
    @JvmField var host: LoadingDialogFragment? = null

    override fun getTheme() =
        R.style.AppTheme_BottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the back button cancel the sheet, which routes through onCancel and its analytics
        // event.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ActivityLogin2Binding.inflate(inflater, container, false)
        binding = inflated
        return inflated!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { views ->
            views.btnClose.setOnClickListener { _ ->
                onCancel(requireDialog())
                // onCancel is called by hand first because dismiss() alone does not invoke it, so
                // the close button still logs the mode's event.
                dismiss()
            }

            ViewUtils.bindClick(LoginClickHandler(this, 0), views.btnPrimary)

            // Toggles login and registration, while the reset form always returns to login; this
            // switch is always animated.
            ViewUtils.bindClick({
                switchMode(
                    when (mode) {
                        AuthMode.LOGIN -> AuthMode.REGISTER
                        AuthMode.REGISTER -> AuthMode.LOGIN
                        AuthMode.FORGOT_PASSWORD -> AuthMode.LOGIN
                    }, true
                )
            }, views.tvSwitchMode)

            ViewUtils.bindClick({
                switchMode(AuthMode.FORGOT_PASSWORD, true)
            }, views.tvForgotPassword)
        }

        binding?.let { views ->
            context?.let { ctx ->
                val agreement = getString(R.string.login2_accept_agreement)
                val text = SpannableString(agreement)
                // Each link target is read from stored preferences and falls back to a string
                // resource when the key is absent.
                val termsUrl = PreferenceStore.getPreference(ctx, 0, "client_terms_of_service_url", null)
                    ?: getString(R.string.url_tos_fallback)
                val privacyUrl = PreferenceStore.getPreference(ctx, 0, "client_privacy_policy_url", null)
                    ?: getString(R.string.url_privacy_policy_fallback)

                // turn both phrases into links
                val termsStart = agreement.indexOf("terms of service")
                // 16 is the length of "terms of service". The search is literal and
                // case-sensitive, so text that does not contain the exact phrase gets no link.
                if (termsStart != -1) {
                    text.setSpan(
                        LinkSpan(this, termsUrl),
                        termsStart, termsStart + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // 14 is the length of "privacy policy"; as above, the span is set only when the
                // exact phrase is found.
                val privacyStart = agreement.indexOf("privacy policy")
                if (privacyStart != -1) {
                    text.setSpan(
                        LinkSpan(this, privacyUrl),
                        privacyStart, privacyStart + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                views.cbAcceptAgreement.text = text
                // LinkMovementMethod makes the view route taps to clickable spans in its text.
                views.cbAcceptAgreement.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        binding?.let { views ->
            context?.let { ctx ->
                PreferenceStore.getPreference(ctx, 0, "remember_me_email", null)?.let {
                    views.etLoginEmail.setText(it)
                    views.cbRememberMe.isChecked = true
                }
            }
        }

        // Runs unanimated, so every container is hidden and only the chosen one is shown. With
        // go2register true, the sheet opens on registration even though mode started as LOGIN.
        switchMode(
            if (arguments?.getBoolean("go2register", false) ?: false)
                AuthMode.REGISTER else AuthMode.LOGIN,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its Material sheet container exist by then.
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)

        bottomSheet?.let { sheet ->
            // force full screen height
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.requestLayout()

            // behavior setup
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
    }

    /**
     * Underlines and colours the first occurrence of signUp. For a text like "A? B" with signUp
     * "B", index 3 gives span 3..4. If signUp is not found, the text comes back unstyled.
     */
    private fun String.underlineSpan(signUp: String): SpannableString {
        val s = SpannableString(this)
        val i = indexOf(signUp)
        if (i != -1) {
            val j: Int = i + signUp.length
            // underline
            s.setSpan(UnderlineSpan(), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // color
            s.setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
                i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return s
    }

    fun switchMode(next: AuthMode, anim: Boolean) {
        val views = binding ?: return

        val old = mode

        // Animates only when asked and the mode really changes; otherwise the visibility of all
        // three containers is reset outright.
        if (anim && old != next) {
            val outView = getContainerForMode(old)
            val inView = getContainerForMode(next)

            // slide backwards only when returning to login
            val direction = when {
                old == AuthMode.LOGIN && next == AuthMode.REGISTER -> 1
                old == AuthMode.LOGIN && next == AuthMode.FORGOT_PASSWORD -> 1
                old == AuthMode.REGISTER && next == AuthMode.LOGIN -> -1
                old == AuthMode.FORGOT_PASSWORD && next == AuthMode.LOGIN -> -1
                else -> 1
            }

            val distance = resources.getDimensionPixelSize(R.dimen.login2_slide_distance).toFloat()
            val interpolator = AccelerateDecelerateInterpolator()

            // The outgoing form fades over 250 ms, moves by minus direction times distance, and
            // becomes GONE only when the animation ends.
            outView.animate()
                .alpha(0f)
                .translationX(-direction * distance)
                .setDuration(250)
                .setInterpolator(interpolator)
                .withEndAction { outView.visibility = View.GONE }
                .start()

            inView.apply {
                // Starts transparent and offset to the side before becoming visible, so it does
                // not flash in place before sliding.
                alpha = 0f
                translationX = distance * direction
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(250)
                    .setInterpolator(interpolator)
                    .start()
            }

        } else {
            views.loginContainer.visibility = View.GONE
            views.registerContainer.visibility = View.GONE
            views.forgotPasswordContainer.visibility = View.GONE

            getContainerForMode(next).visibility = View.VISIBLE
        }

        // Updated after the containers change, because getContainerForMode(old) above needs the
        // previous mode.
        mode = next

        val current = binding ?: return

        when (next) {
            AuthMode.LOGIN -> {
                // The login title is a format string filled with the app name.
                current.tvTitle.text = getString(R.string.login2_title, getString(R.string.app_name))
                current.btnPrimary.text = getString(R.string.login2_sign_in)
                val switchText = getString(R.string.login2_no_account)
                // If the string has no "? ", substringAfter returns the whole text, so the whole
                // line is underlined and coloured.
                current.tvSwitchMode.text = switchText.underlineSpan(switchText.substringAfter("? "))
            }
            AuthMode.REGISTER -> {
                current.tvTitle.text = getString(R.string.login2_register_title)
                current.btnPrimary.text = getString(R.string.login2_sign_up)
                val switchText = getString(R.string.login2_have_account)
                current.tvSwitchMode.text = switchText.underlineSpan(switchText.substringAfter("? "))
            }
            AuthMode.FORGOT_PASSWORD -> {
                current.tvTitle.text = getString(R.string.login2_forgot_title)
                current.btnPrimary.text = getString(R.string.login2_send_reset_link)
                val switchText = getString(R.string.login2_back_to_login)
                current.tvSwitchMode.text = switchText.underlineSpan(switchText.substringAfter("? "))
            }
        }
    }

    /**
     * Throws IllegalStateException when binding is null; switchMode calls it only after its own
     * null check.
     */
    private fun getContainerForMode(mode: AuthMode): LinearLayout {
        val views = binding ?: error("Binding is null")
        return when (mode) {
            AuthMode.LOGIN -> views.loginContainer
            AuthMode.REGISTER -> views.registerContainer
            AuthMode.FORGOT_PASSWORD -> views.forgotPasswordContainer
        }
    }

    fun loginRequest(callback: () -> Unit) {
        val service = AuthSession.getInstance()

        // Builds the shared Retrofit only when none exists. Later calls reuse the first instance
        // with its 60-second timeouts and the ApiConfig that was current then.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder
                .newBuilder(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

            RetrofitHolder.retrofit = RetrofitFactory.create(
                ApiConfig.current(),
                ApiClientFactory.wrap(client)
            )
        }
        val request = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // viewLifecycleOwner throws if the view is not created, and the job is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            ProfileFetcher(request, service, this@LoginBottomSheet, callback).invoke()
        }
    }

    fun registerRequest(callback: (Any?) -> Any?) {
        val service = AuthSession.getInstance()

        // Same lazy creation as in loginRequest, so whichever request runs first fixes the client
        // for all three.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder
                .newBuilder(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

            RetrofitHolder.retrofit = RetrofitFactory.create(
                ApiConfig.current(),
                ApiClientFactory.wrap(client)
            )
        }

        val request = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Unlike the other two workers, this one receives the launched coroutine scope through
            // invoke.
            LoadFeedCoroutine(request, service, this@LoginBottomSheet, callback).invoke(this)
        }
    }

    fun resetPasswordRequest(callback: (Any?) -> Unit) {
        val service = AuthSession.getInstance()

        // Same lazy creation as in loginRequest.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder
                .newBuilder(AppContext.get())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

            RetrofitHolder.retrofit = RetrofitFactory.create(
                ApiConfig.current(),
                ApiClientFactory.wrap(client)
            )
        }

        val request = RetrofitHolder.retrofit!!.create(ApiService::class.java)

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            PageFetchCoroutine(request, service, this@LoginBottomSheet, callback).invoke()
        }
    }

    /**
     * Login and password reset share one event name; registration logs its own.
     */
    override fun onCancel(di: DialogInterface) {
        when (mode) {
            AuthMode.LOGIN, AuthMode.FORGOT_PASSWORD -> {
                BrimeLio.capture("login_flow_dismiss_screen")
            }
            AuthMode.REGISTER -> {
                BrimeLio.capture("registration_flow_close")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Tapping outside does nothing, which with the non-draggable behaviour keeps the sheet
        // open until closed explicitly.
        dialog.setCanceledOnTouchOutside(false) // don't close when tapping outside
        // Makes dismiss slide the sheet down instead of removing it at once.
        dialog.dismissWithAnimation = true
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; later switchMode calls then return early instead of touching
        // destroyed views.
        binding = null
    }

    companion object
}
