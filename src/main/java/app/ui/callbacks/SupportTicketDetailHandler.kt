/*
 * Handles reply state, pull-to-refresh and window insets for SupportTicketDetailActivity by
 * calling back into that activity and its binding.
 */
package app.ui.callbacks

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity

/**
 * Reply, submit-error and window-insets callbacks for SupportTicketDetailActivity.
 */
class SupportTicketDetailHandler(val activity: SupportTicketDetailActivity) : OnApplyWindowInsetsListener, OnRefreshListener {

    fun submitIfValid() {
        // Returns at once when no comment is being replied to; otherwise trimmed text asks to
        // confirm the discard, and blank text cancels straight away.
        if (activity.replyToCommentId == null) return
        val text = activity.binding.etSupportTicket.text.trim().toString()
        if (text.isNotEmpty()) {
            activity.confirmDiscardReply()
        } else {
            activity.cancelReply()
        }
    }

    override fun onRefresh() {
        val fragment = SupportTicketDetailActivity.DEFAULT_INT
        // Any open reply is cancelled before the ticket is fetched again, with an empty completion
        // callback.
        activity.cancelReply()
        activity.fetchTicket {}
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val lifecycleScope2 = SupportTicketDetailActivity.DEFAULT_INT
        val typeMask = windowInsets.getInsets(519)
        val typeMask2 = windowInsets.getInsets(8)
        val keyboardInset = typeMask.bottom
        v.setPadding(0, 0, 0, keyboardInset)
        val layoutParams = activity.binding.cvSupportTicket.layoutParams
        val layoutParams2 = layoutParams as ConstraintLayout.LayoutParams
        val navigationInset = typeMask2.bottom
        if (navigationInset > 0) {
            // Example: a second-mask bottom of 300 px and a first of 120 px give a margin of 180;
            // the margin is negative when the first is larger.
            layoutParams2.bottomMargin = navigationInset - keyboardInset
        } else {
            val metrics = activity.resources.displayMetrics
            // 0 dp converts to 0 px at every density.
            layoutParams2.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, metrics).toInt()
        }
        activity.binding.cvSupportTicket.layoutParams = layoutParams2
        return windowInsets
    }
}
