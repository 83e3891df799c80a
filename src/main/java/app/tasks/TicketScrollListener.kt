/*
 * Reacts only when the user starts dragging the ticket comment list: with no reply target it hides
 * the keyboard, otherwise a non-blank reply asks to confirm discarding it and a blank one cancels
 * the reply.
 */
package app.tasks

import utils.hideKeyboard
import androidx.recyclerview.widget.RecyclerView
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity

class TicketScrollListener(
    private val activity: SupportTicketDetailActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, i: Int) {
        if (i != RecyclerView.SCROLL_STATE_DRAGGING) return

        if (activity.replyToCommentId == null) {
            activity.hideKeyboard()
            return
        }

        val sb = activity.binding.etSupportTicket.text
        if (sb.trim().length > 0) {
            activity.confirmDiscardReply()
        } else {
            activity.cancelReply()
        }
    }
}
