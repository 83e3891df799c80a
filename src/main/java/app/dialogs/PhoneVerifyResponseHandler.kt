/*
 * Applies the server's reply to a phone-verification request. It first clears the fragment's
 * verify state whatever the outcome. On success it saves the fragment's phone number and moves to
 * the next setup step. On failure it writes the server's message, or a generic fallback, into the
 * error text view of the current step.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import retrofit2.Response
import utils.ViewUtils

class PhoneVerifyResponseHandler(
    private val fragment: EmergencyAlertsDialogFragment,
    private val response: Response<*>
) {
    suspend operator fun invoke() {
        EmergencyAlertsDialogFragment.resetVerifyState(fragment)

        if (response.isSuccessful) {
            BrimeLio.capture(
                event = "critical_alert_flow_critical_phone_verify_continue"
            )

            // A null phoneNumbers skips saving but still advances the step.
            fragment.phoneNumbers?.let {
                ViewUtils.savePhoneNumbers(fragment.requireContext(), listOf(it))
            }

            /*
             * Should we show the critical notifications step?
             */
            if (fragment.criticalChecked && !fragment.hasDndAccess()) {
                fragment.showStep(SetupStep.CRITICAL)
            } else {
                fragment.showStep(SetupStep.SUCCESS)
            }
        } else {
            val responseError = ViewUtils.parseErrorBody(response)
            // The error body's "message" string is used when present; otherwise a generic
            // retry-later string is shown.
            val errorMessage = ViewUtils.stringOrNull("message", responseError)
                ?: fragment.getString(R.string.error_please_try_again_later)

            // The error view is looked up in the first child of the content container; if the
            // binding, child or view is missing, the message is silently not shown.
            fragment.binding?.contentContainer?.getChildAt(0)?.findViewById<TextView>(
                R.id.errorVerifyMessage
            )?.apply {
                text = errorMessage
                visibility = View.VISIBLE
            }
        }
    }
}
