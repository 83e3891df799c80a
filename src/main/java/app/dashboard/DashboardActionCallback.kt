/*
 * Runs one of three dashboard actions, chosen by the integer given at construction, and returns
 * its result, so callers of this zero-argument function get either Unit or a dialog.
 */
package app.dashboard

import android.os.Bundle
import com.brimelio.BrimeLio
import app.dialogs.DashboardRegisterDialog

internal class DashboardActionCallback(
    private val fragment: DashboardFragment,
    private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (this.action) {
            0 -> {
                this.fragment.refreshFeeds()
                Unit
            }
            1 -> {
                DashboardRegisterDialog(this.fragment.requireActivity())
            }
            else -> {
                BrimeLio.capture("dashboard_register_now", properties = mapOf("source" to "end_of_feed"))
                val sheet = LoginBottomSheet()
                val bundle = Bundle()
                // Every action value other than 0 and 1 reaches this branch, which gives the sheet
                // a go2register argument set to true.
                bundle.putBoolean("go2register", true)
                sheet.arguments = bundle
                sheet.show(this.fragment.childFragmentManager, "LoginSheet")
                Unit
            }
        }
    }
}
