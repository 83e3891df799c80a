// Long press on a feed card (R8 lambda group, kind = holder type): hands the item and the card's on-screen centre to the adapter's listener (live preview).
package dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press handler shared by three feed holders, where kind picks the adapter to read: 1 pinned,
 * 2 feed, 3 featured. For kind 1 the listener comes from the PinnedAdapter's outer adapter. It
 * consumes the press only when the holder still has a position and a listener exists.
 */
class FeedItemLongClickListener(val holder: RecyclerView.ViewHolder, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val position = holder.bindingAdapterPosition
        // An unbound or removed holder reports NO_POSITION; returning false leaves the press
        // unhandled.
        if (position == RecyclerView.NO_POSITION) return false
        val (item, listener) = when (kind) {
            1 -> (holder as FeedAdapter.PinnedAdapter.PinnedViewHolder).adapter.let { it.pinnedItems[position] to it.adapter.listener }
            2 -> (holder as FeedAdapter.FeedViewHolder).adapter.let { it.items[position] to it.listener }
            3 -> (holder as FeedAdapter.FeaturedViewHolder).adapter.let { it.items[position] to it.listener }
            else -> return false
        }
        if (listener == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Example: a 200 by 100 view at screen (40, 300) reports the centre (140.0, 350.0).
        listener.onItemTouched(item, location[0] + view.width / 2f, location[1] + view.height / 2f)
        return true
    }
}
