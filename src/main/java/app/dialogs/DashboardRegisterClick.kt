/*
 * Click handler shared by both buttons of DashboardRegisterDialog. The action code passed in at
 * construction selects which button it serves. Both paths log an analytics event and close the
 * dialog. The event is tagged with the dialog's source when one is set.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import com.brimelio.BrimeLio
import app.dashboard.LoginBottomSheet
import network.RetrofitFactory

class DashboardRegisterClick(
    private val dialog: DashboardRegisterDialog,
    private val action: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Action 0 is the register button; every other value, including the dismiss button's 1,
        // takes the dismiss path.
        when (action) {
            0 -> {
                BrimeLio.capture(
                    event = "dashboard_register_now",
                    properties = dialog.source?.let { RetrofitFactory.propertiesOf("source", it) }
                )

                LoginBottomSheet().run {
                    arguments = Bundle().apply {
                        putBoolean("go2register", true)
                    }

                    // The sheet is shown in the dialog's parent manager rather than as its child,
                    // so dismissing the dialog just below does not remove it.
                    val parentFragmentManager = this@DashboardRegisterClick.dialog.parentFragmentManager
                    show(parentFragmentManager, "LoginSheet")
                }

                dialog.dismiss()
            }
            else -> {
                BrimeLio.capture(
                    event = "dashboard_register_dismiss",
                    properties = dialog.source?.let { RetrofitFactory.propertiesOf("source", it) }
                )

                dialog.dismiss()
            }
        }
    }
}
