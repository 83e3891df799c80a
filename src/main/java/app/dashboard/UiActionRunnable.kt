package app.dashboard

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.customViews.CalendarGridView
import ca.pridedor.android.library.databinding.FragmentEventsViewerBinding
import ca.pridedor.android.library.databinding.FragmentNewsViewerBinding
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import dashboard.DashboardAdapter
import java.util.Collections
import kotlin.math.max

/**
 * Runnable that performs one of several small actions on [target], chosen by [kind].
 */
class UiActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Each kind casts target to a different type, so the caller must pair them correctly or a
     * ClassCastException is thrown. Any kind outside 0 to 9 treats target as a CalendarGridView.
     */
    override fun run() {
        when (kind) {
            // Hides the container and resets its slide and fade state.
            0 -> {
                val container = target as LinearLayout
                container.visibility = View.GONE
                container.translationX = 0f
                container.alpha = 1f
            }

            // Pads the news details so their end clears the bottom container.
            1 -> {
                val binding = target as FragmentNewsViewerBinding
                val topHeight = binding.ll1.height
                val bottomHeight = binding.bottomContainer.height
                val padding = binding.newsDetails.paddingStart
                // The news details get at least their start padding at the bottom. Example: bottom
                // 300 and top 120 give 180; bottom 100 and top 120 give -20, so max keeps a start
                // padding of 16.
                val bottomPadding = max(bottomHeight - topHeight, padding)
                binding.newsDetails.setPadding(padding, 0, padding, bottomPadding)
            }

            // Shows a non-cancelable alert whose positive action is handled by the fragment.
            2 -> {
                val actual = target as PdfViewerFragment
                // A detached fragment has no activity and so no fragment manager, and then no
                // dialog is shown.
                val activity = actual.getActivity() ?: return
                val dialog = SimpleAlertDialog()
                dialog.setErrorCode(11)
                dialog.positiveListener = FinishOnClickListener(actual, 0)
                // Because the dialog cannot be dismissed by back or an outside tap, its positive
                // action is the only way out.
                dialog.setCancelable(false)
                dialog.show(activity.supportFragmentManager, null)
            }

            // Pads the event details so their end clears the bottom container.
            3 -> {
                val binding = target as FragmentEventsViewerBinding
                val topHeight = binding.ll1.height
                val bottomHeight = binding.bottomContainer.height
                val padding = binding.eventsDetails.paddingStart
                val bottomPadding = max(bottomHeight - topHeight, padding)
                binding.eventsDetails.setPadding(padding, 0, padding, bottomPadding)
            }

            // Shows the adapter's loading row and requests the next page of tickets.
            4 -> {
                val actual = target as SupportTicketsActivity
                actual.hasMorePages = false
                val adapter = actual.adapter
                val items = adapter.tickets
                adapter.isLoading = true
                // An existing footer at index items.size is reported removed before the loading
                // row is reported inserted at that same index, so the adapter's count stays
                // consistent.
                if (adapter.isEndOfFeed) {
                    adapter.notifyItemRemoved(items.size)
                }
                adapter.notifyItemInserted(items.size)
                // The page is incremented before the call, so the request is for the next page and
                // the field keeps the new number.
                actual.fetchTickets(++actual.currentPage)
            }

            // Matches the card's height to the root layout's height.
            7 -> {
                val holder = target as DashboardAdapter.FeedItemViewHolder
                val rootHeight = holder.rootLayout.height
                // This is skipped while the root is unmeasured (height 0) or the heights already
                // match, which avoids a needless layout pass.
                if (rootHeight > 0 && holder.card.layoutParams.height != rootHeight) {
                    holder.card.layoutParams.height = rootHeight
                    holder.card.requestLayout()
                }
            }

            else -> (target as CalendarGridView).isSliding = false
        }
    }
}
