/*
 * Full-width, transparent-styled dialog that invites the user to register from the dashboard. Both
 * buttons are wired in onCreateView to DashboardRegisterClick, which logs the choice and dismisses
 * the dialog. The optional source field is attached to every analytics event so the opening screen
 * can be told apart. Cancelling by back press or outside tap logs the same dismiss event as the
 * dismiss button.
 */
package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import ca.pridedor.android.library.databinding.DialogRegisterBinding
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import network.RetrofitFactory
import utils.ViewUtils

class DashboardRegisterDialog(
    activity: Activity? = null
) : DialogFragment() {

    /*
     * Analytics data
     */
    var source: String? = null

    val flags: Array<Boolean> = Array(6) {
        true
    }

    /**
     * Cancel does not pass through DashboardRegisterClick, so the dismiss event is logged here as
     * well.
     */
    override fun onCancel(dialog: DialogInterface) {
        BrimeLio.capture(
            "dashboard_register_dismiss",
            properties = source?.let { RetrofitFactory.propertiesOf("source", it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = DialogRegisterBinding.inflate(inflater, container, false)

        binding.buttonRegister.also {
            // Code 0 opens the login sheet in register mode; code 1 only dismisses.
            ViewUtils.setClickAction(DashboardRegisterClick(this, 0), it)
        }
        binding.buttonDismiss.also {
            ViewUtils.setClickAction(DashboardRegisterClick(this, 1), it)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Width is set in onStart, once the dialog window exists, so the layout spans the
            // screen instead of wrapping its content.
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
    }
}
