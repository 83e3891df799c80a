/*
 * Tells DiffUtil how an old row list maps onto a new one so the adapter can dispatch minimal
 * updates.
 */
package dashboard

import androidx.recyclerview.widget.DiffUtil

class FeedDiffCallback(
    val oldRows: List<DashboardAdapter.Row>,
    val newRows: ArrayList<DashboardAdapter.Row>,
    adapter: DashboardAdapter
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldRows.size

    override fun getNewListSize(): Int = newRows.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldRows[oldItemPosition]
        val new = newRows[newItemPosition]
        // Events match by reference to the same FeedItem2, so a rebuilt but equal item counts as a
        // different row.
        if (old is DashboardAdapter.Row.Event && new is DashboardAdapter.Row.Event) {
            return old.item === new.item
        }

        // Other rows fall back to equals on the row objects.
        return old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldKey = DashboardAdapter.stableKey(oldRows[oldItemPosition])
        val newKey = DashboardAdapter.stableKey(newRows[newItemPosition])
        // Contents count as unchanged when both rows produce the same stable key.
        return oldKey.equals(newKey)
    }
}
