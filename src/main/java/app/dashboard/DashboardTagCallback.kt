/*
 * A one-argument callback on the dashboard fragment behaves according to the variant fixed at
 * construction. Variant 0 takes a View and clears the tag filter, hides the filter controls and
 * reloads the feeds. Any other variant takes a Boolean and, when it is true, resets the liked
 * state of every loaded feed item from the fragment's likes map and redraws each adapter.
 */
package app.dashboard

import android.view.View
import ca.pridedor.android.library.models.isPinned

internal class DashboardTagCallback(
    private val fragment: DashboardFragment,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.variant) {
            0 -> {
                p1 as View
                fragment.selectedTags.clear()
                fragment.binding?.buttonClearTags?.visibility = View.INVISIBLE
                fragment.binding?.filteredTags?.visibility = View.GONE
                fragment.refreshFeeds()
            }
            else -> {
                if (p1 as Boolean) {
                    val pagerAdapter = fragment.viewPagerAdapter
                    for (feedAdapter in pagerAdapter.feedAdapters) {
                        if (feedAdapter != null) {
                            val items = feedAdapter.items
                            val likedIds = fragment.likes
                            if (likedIds != null) {
                                for (item in items) {
                                    if (item.isPinned) {
                                        // A pinned item holds its own list in the data of its
                                        // first cell, and each entry in that list is marked
                                        // instead of the pinned item itself.
                                        val pinnedItems = item.feedCells[0].data.value
                                        if (pinnedItems != null) {
                                            for (pinnedItem in pinnedItems) {
                                                pinnedItem.isLiked = likedIds.containsKey(pinnedItem.dataId)
                                            }
                                        }
                                        continue
                                    }
                                    // Non-pinned items are liked exactly when their id is liked.
                                    item.isLiked = likedIds.containsKey(item.dataId)
                                }
                            }
                            // This runs even when likes is null, so each adapter still rebinds all
                            // of its rows with a payload.
                            feedAdapter.notifyItemRangeChanged(0, items.size, Any())
                        }
                    }
                }
            }
        }
    }
}
