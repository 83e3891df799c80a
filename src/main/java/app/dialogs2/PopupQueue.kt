package app.dialogs2

import android.os.Handler
import android.os.Looper
import kotlin.Function0
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import java.util.PriorityQueue

/**
 * Shows queued popups one at a time, lowest priority value first.
 *
 * Each queued action is expected to call [PopupQueue.resumeAfterDelay] once its popup is done.
 */
class PopupQueue(host: DashboardActivity2) {

    data class PopupItem(val priority: Int, val id: String, val showAction: Function0<Any?>)

    val handler = Handler(Looper.getMainLooper())
    /**
     * Ordered by priority only, so items with equal priority come out in no guaranteed order.
     */
    val queue = PriorityQueue<PopupItem>(PopupItemComparator())
    var busy = false
    @JvmField var enabled = true

    class PopupItemComparator : Comparator<PopupItem> {
        override fun compare(o1: PopupItem, o2: PopupItem): Int {
            return (o1.priority).compareTo(o2.priority)
        }
    }

    /**
     * Queues [showAction] unless an item with the same [id] is already queued.
     * If the queue is idle and enabled, the next item is shown right away.
     */
    fun enqueue(priority: Int, id: String, showAction: Function0<Any?>) {
        val item = PopupItem(priority, id, showAction)
        // Only queued items are checked, so the id of a popup already polled and showing can be
        // queued again.
        for (w in queue) {
            if (w.id.equals(id)) return
        }
        queue.offer(item)

        if (!busy && enabled) showNext()
    }

    /**
     * Marks the queue idle and shows the next queued popup after 500 ms.
     */
    fun resumeAfterDelay() {
        // An enqueue during the 500 ms gap shows its popup at once, and the delayed showNext then
        // returns early because busy is set again.
        busy = false
        handler.postDelayed({ showNext() }, 0x1f4L)
    }

    fun showNext() {
        if (busy || !enabled) return
        val next = queue.poll() ?: return
        // Set before invoking the action, so an enqueue made from inside the action does not start
        // a second popup.
        busy = true
        next.showAction.invoke()
    }

    companion object {
        const val initialValue = 0
    }
}
