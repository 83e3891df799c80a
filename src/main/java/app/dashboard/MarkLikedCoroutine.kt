/*
 * After a successful like request, records the liked id and flags the matching item on every
 * loaded feed page, notifying only that row's position. Each page's items are scanned in order,
 * pinned items also search the page's pinned adapter, and the first match stops that page's scan.
 */
package app.dashboard

import ca.pridedor.android.library.models.isPinned
import retrofit2.Response

internal fun markLiked(response: Response<Void?>, self: DashboardFragment, feedDataId: String) {
    if (!response.isSuccessful) return
    self.likes?.put(feedDataId, feedDataId)
    val vpa = self.viewPagerAdapter
    for (adapter in vpa.feedAdapters) {
        if (adapter == null) continue
        val items = adapter.items
        // A match in the pinned list also ends the scan of this page's items
        dataIterationRegularFeed@ for (feedIndex in items.indices) {
            val feedItem = items[feedIndex]
            if (feedItem.dataId == feedDataId) {
                feedItem.isLiked = true
                adapter.notifyItemChanged(feedIndex, Any())
                break
            }
            if (feedItem.isPinned) {
                // A pinned item on a page without a pinned adapter is skipped and the scan moves
                // on.
                val pinnedAdapter = adapter.pinnedAdapter ?: continue
                val pinnedItems = pinnedAdapter.pinnedItems
                for (pinnedIndex in pinnedItems.indices) {
                    val feedResponseItem = pinnedItems[pinnedIndex]
                    if (feedResponseItem.dataId == feedDataId) {
                        feedResponseItem.isLiked = true
                        pinnedAdapter.notifyItemChanged(pinnedIndex, Any())
                        break@dataIterationRegularFeed
                    }
                }
            }
        }
    }
}
