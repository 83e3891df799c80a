/*
 * Handles clicks in the emergency alert setup dialog, with the constructor's id deciding which
 * action a click runs. Each branch first records a named event, then sends a verification code by
 * SMS or call, opens alert settings, moves the fragment to another setup step, or dismisses it.
 * The dismiss branch (7) and the fallback back-navigation branch read fragment.currentStep when
 * the click happens, so the same handler acts differently on each step. Every path returns Unit
 * except an unknown step in the dismiss branch, which returns null.
 */
package app.dialogs

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import util.ErrorLog
import kotlin.Function1
import network.RetrofitFactory
import utils.ViewUtils

@Suppress("UNCHECKED_CAST")
internal class AlertFlowClickHandler(
    private val fragment: EmergencyAlertsDialogFragment,
    private val id: Int
) : Function1<View, Any?> {
    /**
     * The clicked view is ignored; the outcome depends only on id and the fragment's current
     * state.
     */
    override fun invoke(it: View): Any? {
        when (id) {
            0 -> {
                BrimeLio.capture(
                    event = "critical_alert_flow_critical_register_phone_continue",
                    properties = RetrofitFactory.propertyOf("channel", "sms")
                )
                // Ids 0 and 1 differ only in the channel string, which is used both as the event
                // property and as the sendCode argument.
                fragment.sendCode("sms")
            }

            1 -> {
                BrimeLio.capture(
                    event = "critical_alert_flow_critical_register_phone_continue",
                    properties = RetrofitFactory.propertyOf("channel", "call")
                )
                fragment.sendCode("call")
            }

            2 -> {
                BrimeLio.capture(
                    event = "critical_alert_flow_critical_alert_settings"
                )
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        EmergencyAlertSettingsActivity::class.java
                    )
                )
                fragment.dismiss()
            }

            3 -> {
                BrimeLio.capture(
                    event = "critical_alert_flow_critical_alerts_success"
                )
                fragment.dismiss()
            }

            4 -> {
                BrimeLio.capture(
                    event = "critical_alert_flow_critical_alert_dismiss"
                )
                // The dismissal is recorded through requireContext before dismiss is called.
                ViewUtils.markAlertDismissed(fragment.requireContext())
                fragment.dismiss()
            }

            5 -> {
                BrimeLio.capture(
                    event = "critical_alert_flow_critical_alert_yes"
                )
                // This branch moves forward to PREFERENCES and leaves the dialog open.
                fragment.showStep(SetupStep.PREFERENCES)
            }

            6 -> {
                BrimeLio.capture(
                    event = "dashboard_notifications_go_to_system_settings"
                )
                // If opening notification policy access settings throws, a long toast is shown and
                // the flow jumps straight to SUCCESS instead of staying on the current step.
                try {
                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    fragment.smsPermissionLauncher.launch(intent)
                } catch (e: Exception) {
                    Toast
                        .makeText(
                            fragment.context,
                            R.string.emergency_alerts_error_opening_settings,
                            Toast.LENGTH_LONG
                        )
                        .show()
                    fragment.showStep(SetupStep.SUCCESS)
                }
            }

            7 -> {
                // Dismiss event name depends on the current setup step
                val event = when (fragment.currentStep.ordinal) {
                    0 -> "critical_alert_flow_critical_alert_dismiss"
                    1 -> "critical_alert_flow_critical_preference_dismiss"
                    2 -> "critical_alert_flow_critical_register_phone_dismiss"
                    3 -> "critical_alert_flow_critical_phone_verify_dismiss"
                    4 -> "critical_alert_flow_critical_alert_dismiss"
                    5 -> "critical_alert_flow_critical_alerts_success"
                    else -> {
                        // An unrecognised ordinal is logged and returns null early, so no event is
                        // recorded, nothing is marked dismissed and the dialog stays open.
                        ErrorLog.logUnknownStep()
                        return null
                    }
                }
                BrimeLio.capture(event = event)
                ViewUtils.markAlertDismissed(fragment.requireContext())
                fragment.dismiss()
            }

            else -> {
                // Back navigation to the previous setup step
                when (fragment.currentStep.ordinal) {
                    1 -> fragment.showStep(SetupStep.INTRO)
                    2 -> fragment.showStep(SetupStep.PREFERENCES)
                    3 -> fragment.showStep(SetupStep.PHONE)
                    // From ordinal 4, a completed flow closes the dialog; otherwise it returns to
                    // PREFERENCES, skipping PHONE.
                    4 -> {
                        if (fragment.isComplete) {
                            fragment.dismiss()
                        } else {
                            fragment.showStep(SetupStep.PREFERENCES)
                        }
                    }
                    else -> {
                        // Ordinal 0, 5 or any other value closes the dialog when skipSetup is set,
                        // and otherwise shows INTRO.
                        if (fragment.skipSetup) {
                            fragment.dismiss()
                        } else {
                            fragment.showStep(SetupStep.INTRO)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
