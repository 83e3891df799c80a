package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import utils.ViewUtils
import utils.hideKeyboard

class SupportTicketClickListener(
    val activity: SupportTicketDetailActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Scrolling is re-enabled and the discard flag cleared before the reply state
                // resets.
                activity.rvLayoutManager.scrollEnabled = true
                activity.isDiscardDialogShowing = false
                activity.cancelReply()
            }

            1 -> {
                // The block runs on the main thread 300 ms later, not at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    // Back to the reply: scrolling on, flag cleared, focus and keyboard on the
                    // input, then the selected comment scrolled to the top.
                    activity.rvLayoutManager.scrollEnabled = true
                    activity.isDiscardDialogShowing = false
                    activity.binding.etSupportTicket.requestFocus()
                    ViewUtils.showKeyboard(activity, activity.binding.etSupportTicket)
                    activity.rvLayoutManager.scrollToPositionWithOffset(activity.adapter.pendingSelection ?: -1, 0)
                }, 300L)
            }

            2 -> {
                activity.isDiscardDialogShowing = false
            }

            3 -> {
                activity.finish()
            }

            // Kinds 4, 5 and any other value are session-expired OKs: they log out.
            4 -> {
                ViewUtils.launchFrom(activity)
            }

            5 -> {
                ViewUtils.launchFrom(activity)
            }

            else -> {
                ViewUtils.launchFrom(activity)
            }
        }
    }
}
