/*
 * Turns a numeric action code into one guest-profile click behaviour, serving as the (View) ->
 * Unit handler passed to ViewUtils.setClickAction for a GuestDashboardFragment. Codes 0 and 1
 * record an analytics event and show a LoginBottomSheet. Codes 2 to 5 and 7 start an activity with
 * a fade transition, 6 opens the system share chooser, and any other code starts AboutUsActivity
 * with a fade.
 */
package app.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import ca.pridedor.android.library.viewControllers.AboutUsActivity
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.library.viewControllers.FrequentlyAskedQuestionsActivity
import ca.pridedor.android.library.viewControllers.PrivacyPolicyActivity
import ca.pridedor.android.library.viewControllers.ThemeSettingsActivity
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import app.dispatch.PreferenceStore

/**
 * The action is fixed at construction, so each button gets its own instance with its own code.
 */
internal class ProfileItemClickHandler(
    private val fragment: GuestDashboardFragment,
    private val action: Int,
) : (View) -> Unit {

    override fun invoke(it: View) {
        when (action) {
            // Cases 0 and 1 differ only in the event name and the go2register flag (true here,
            // false in case 1). Both show the sheet under the same "LoginSheet" tag.
            0 -> {
                BrimeLio.capture(
                    event = "guest_profile_register"
                )
                val loginSheet = LoginBottomSheet()
                loginSheet.arguments = Bundle().apply {
                    putBoolean("go2register", true)
                }
                // parentFragmentManager throws IllegalStateException when the fragment is not
                // attached, so this relies on the click arriving while the fragment is attached.
                loginSheet.show(fragment.parentFragmentManager, "LoginSheet")
            }
            1 -> {
                BrimeLio.capture(
                    event = "guest_profile_login"
                )
                val loginSheet = LoginBottomSheet()
                loginSheet.arguments = Bundle().apply {
                    putBoolean("go2register", false)
                }
                loginSheet.show(fragment.parentFragmentManager, "LoginSheet")
            }
            2 -> {
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        FrequentlyAskedQuestionsActivity::class.java
                    )
                )
                // This override applies to the transition just started. If activity is null, the
                // safe call skips it and the default transition is kept.
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            3 -> {
                fragment.startActivity(
                    Intent(fragment.context, PrivacyPolicyActivity::class.java)
                )
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            // This opens the same activity as case 3. The extra_is_terms_of_service flag set to
            // true is the only difference between the two intents.
            4 -> {
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        PrivacyPolicyActivity::class.java
                    ).apply {
                        putExtra("extra_is_terms_of_service", true)
                    }
                )
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            5 -> {
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        ThemeSettingsActivity::class.java
                    )
                )

                // Apply some fade animation
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            6 -> {
                // When the fragment has no context, the whole share action is skipped without any
                // feedback.
                fragment.context?.let { context ->
                    // Prefer the stored short link, falling back to the default share link
                    val shareableLink = PreferenceStore.getString(context, 0, "client_short_link_url", null)
                        ?: fragment.getString(R.string.share_link)

                    // Invite friends
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"  // Set the type of the message

                        // Place additional share messages and link of the application
                        putExtra(Intent.EXTRA_TEXT, fragment.getString(
                            R.string.label_share_app_text,
                            fragment.getString(R.string.contact_us_header),
                            shareableLink
                        ))
                    }

                    // Launch system app for native share
                    fragment.startActivity(
                        Intent.createChooser(
                            intent,
                            fragment.getString(R.string.label_share_app)
                        )
                    )
                }
            }
            7 -> {
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        EmergencyAlertSettingsActivity::class.java
                    )
                )

                // Apply some fade animation
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            else -> {
                // Code 8 and any other code not listed above land here.
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        AboutUsActivity::class.java
                    )
                )

                // Apply some fade animation
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
