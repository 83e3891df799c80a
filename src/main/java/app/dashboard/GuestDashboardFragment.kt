package app.dashboard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ClickActionListener
import app.ui.enums.ApiClientFactory
import utils.ViewUtils
import ca.pridedor.android.library.databinding.FragmentDashboardGuestBinding

/**
 * A simple [Fragment] subclass.
 */
class GuestDashboardFragment: Fragment() {

    // The binding for an associated layout resource.
    internal var binding: FragmentDashboardGuestBinding? = null

    // The pulse animation on the register button, tied to the current view.
    private var pulseAnimator: AnimatorSet? = null

    /**
     * Creates a new view for the fragment.
     *
     * @property inflater The LayoutInflater instance.
     * @property container The parent view that the generated view will attach to.
     * @property savedInstanceState The saved instance state of the fragment.
     * @return The view for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val currentBinding = FragmentDashboardGuestBinding.inflate(inflater, container, false)
        // Kept in a field so onViewCreated can bind listeners to these views.
        binding = currentBinding

        // From here on the binding is non-null for onViewCreated.
        return currentBinding!!.root
    }

    /**
     * Associates a click event listener with the register button.
     * Associates a click event listener with the login button.
     * Associates a click event listener with the share app button.
     * Sets the text of the version button to the formatted version string.
     * Associates a click event listener with the version button.
     *
     * @property view The view associated with the registration button.
     * @property savedInstanceState The saved instance state of the fragment.
     * @return Nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The codes passed to ProfileItemClickHandler select each row's behavior, and 8 falls into
        // its else branch. The register button then pulses so it stands out.
        super.onViewCreated(view, savedInstanceState)

        // Bind click listeners if the binding variable is not null.
        binding?.let {

            // Associates a click event listener with the register button.
            // It displays the login bottom sheet dialog with the go2register argument set to true.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 0), it.buttonRegister)

            // Associates a click event listener with the login button.
            // It displays the login bottom sheet dialog.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 1), it.login)

            // Associates a click event listener with the faq button.
            // It navigates to faq activity.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 2), it.faq2)

            // Associates a click event listener with the privacy button.
            // It navigates to privacy activity.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 3), it.privacyPolicy)

            // Associates a click event listener with the terms of service button.
            // It navigates to terms of service activity.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 4), it.termsOfService)

            // Associates a click event listener with the app appearance button.
            // It navigates to theme settings activity.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 5), it.appAppearance)

            // Associates a click event listener with the share app button.
            // It uses the stored short link or defaults to the share link resource.
            // It constructs an intent to share the application information via the system share sheet.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 6), it.shareApp)

            // Associates a click event listener with the emergency settings button.
            // It navigates to emergency settings activity.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 7), it.emergencyAlert)

            // Associates a click event listener with the about us button.
            // It navigates to about us activity.
            ViewUtils.setClickAction(ProfileItemClickHandler(this, 8), it.aboutUs)

            // Sets the text of the version button to the formatted version string.
            it.version.text = ApiClientFactory.versionLabel(context)

            // Associates a click event listener with the version button.
            it.version.setOnClickListener(
                ClickActionListener(3, kotlin.jvm.internal.Ref.LongRef(), ActivityActionCallback(this, 19))
            )
        }

        // Scale X animation
        val scaleX = ObjectAnimator.ofFloat(binding?.buttonRegister, "scaleX", 1f, 1.02f).apply {
            // INFINITE with REVERSE runs 1.0 to 1.02 and back, each leg 500ms, so one full pulse
            // takes 1s and repeats.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500L
            interpolator = AccelerateDecelerateInterpolator()
        }

        // Scale Y animation
        val scaleY = ObjectAnimator.ofFloat(binding?.buttonRegister, "scaleY", 1f, 1.02f).apply {
            // These settings must match scaleX, or the two axes drift apart and the button
            // distorts.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500L
            interpolator = AccelerateDecelerateInterpolator()
        }

        // Combine animations
        val animatorSet = AnimatorSet().apply {
            // Playing the animations together keeps X and Y in step, so the button grows uniformly
            // by 2%.
            playTogether(scaleX, scaleY)
        }

        // Start animation
        animatorSet.start()
        pulseAnimator = animatorSet
    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }

    internal companion object
}
