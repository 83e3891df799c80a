package app.dashboard

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.customViews.CalendarGridView
import ca.pridedor.android.library.databinding.FragmentEventsViewerBinding
import ca.pridedor.android.library.databinding.FragmentNewsViewerBinding
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import cache.CacheEntry
import cache.CacheUpdater
import dashboard.DashboardAdapter
import messaging.ServiceIntentHolder
import prefs.PreferenceWriter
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
                actual.isLoadingMore = false
                val adapter = actual.adapter
                val items = adapter.items
                adapter.isLoading = true
                // An existing footer at index items.size is reported removed before the loading
                // row is reported inserted at that same index, so the adapter's count stays
                // consistent.
                if (adapter.hasFooter) {
                    adapter.notifyItemRemoved(items.size)
                }
                adapter.notifyItemInserted(items.size)
                // The page is incremented before the call, so the request is for the next page and
                // the field keeps the new number.
                actual.loadTickets(++actual.page)
            }

            // Stores the queued entries, each followed by the separator, under the key.
            5 -> {
                val writer = target as PreferenceWriter
                // The queue lock stops it from changing during the loop. Every entry, including
                // the last, gets a trailing separator: ["a","b"] with "," becomes "a,b,". An empty
                // queue stores an empty string.
                synchronized(writer.queue) {
                    val editor = writer.preferences.edit()
                    val key = writer.key
                    val builder = StringBuilder()
                    for (item in writer.queue) {
                        builder.append(item)
                        builder.append(writer.separator)
                    }
                    // commit writes synchronously on the calling thread, and its boolean result is
                    // ignored here.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            // Completing the task with null releases anything waiting on it, even though the
            // intent's work was cut short.
            6 -> {
                val holder = target as ServiceIntentHolder
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${holder.intent.action}" +
                        " finishing.",
                )
                holder.taskSource.complete(null)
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

            // Takes the marked value, clears the mark and writes the value to the store.
            8 -> {
                val updater = target as CacheUpdater
                var value: String? = null
                var present: Boolean
                // The mark is checked and cleared under one lock, so each marked value is written
                // at most once. The store write happens outside the lock and may write null.
                synchronized(updater.ref) {
                    if (updater.ref.isMarked) {
                        value = updater.ref.reference as String?
                        updater.ref.set(value, false)
                        present = true
                    } else {
                        present = false
                    }
                }
                if (present) updater.store.writeEntry(updater.key, value)
            }

            // Copies the marked entry's values, clears the mark and hands the copy to the store.
            9 -> {
                val updater = target as CacheUpdater.Task
                updater.pending.set(null)
                var snapshot: Map<String, String>? = null
                synchronized(updater) {
                    if (updater.ref.isMarked) {
                        val entry = updater.ref.reference as CacheEntry
                        synchronized(entry) {
                            // The copy is made under the entry's lock, so later changes to
                            // entry.values never reach the store. The copy is also unmodifiable
                            // for the receiver.
                            snapshot = Collections.unmodifiableMap(
                                HashMap(entry.values),
                            )
                        }
                        // Only the mark is cleared and the same entry stays referenced.
                        updater.ref.set(updater.ref.reference, false)
                    }
                }
                // The store is called only when a mark was found, and only after both locks are
                // released.
                snapshot?.let {
                    updater.outer.store.applyLogShapeAdjustments(
                        updater.outer.key,
                        it,
                        updater.key,
                    )
                }
            }

            else -> (target as CalendarGridView).isSliding = false
        }
    }
}
