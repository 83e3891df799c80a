/*
 * Adds infinite scrolling to one feed page of the dashboard pager. On each downward scroll it
 * checks whether the last visible row has reached the end of the list. If the page still has more
 * items, it shows a loading row and asks the dashboard to append the next batch after the last
 * item's orderKey. Once nothing is left and no load is running, reaching the bottom is reported as
 * the end of the feed.
 */
package app.dashboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ca.pridedor.android.library.models.FeedItem2
import com.brimelio.BrimeLio
import dashboard.FeedAdapter
import kotlin.jvm.internal.Ref

class EndOfFeedScrollListener(
    private val recyclerView: RecyclerView,
    private val adapter: DashboardFragment.FeedPagerAdapter,
    private val position: Int,
    private val loaderRef: Ref.ObjectRef<FeedAdapter>,
    private val dashboard: DashboardFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Upward and horizontal-only scrolls (dy of zero or less) never trigger a load.
        if (dy <= 0) return
        val totalItems = layoutManager.itemCount
        val visibleItems = layoutManager.childCount
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val hasMore = adapter.hasMore[position] == true
        if (hasMore) {
            // With firstVisible 17 and 3 visible rows out of 20 items, 17 + 3 >= 20, so the next
            // page is requested.
            if (firstVisible + visibleItems >= totalItems) {
                // Cleared before loading, so further scroll events do not start a second request
                // for the same page.
                adapter.hasMore[position] = false
                loaderRef.element.isLoading = true
                val adapterItems = loaderRef.element.items
                val footerVisible = loaderRef.element.footerVisible
                if (footerVisible) {
                    loaderRef.element.notifyItemChanged(adapterItems.size, Any())
                }
                // The loading row goes at index items.size, just past the last real item.
                loaderRef.element.notifyItemInserted(adapterItems.size)
                val pageAdapter = adapter.feedAdapters[position]
                if (pageAdapter != null) {
                    val lastItem: FeedItem2? = pageAdapter.items.lastOrNull()
                    if (lastItem != null) {
                        // An item without an orderKey gives no cursor, so no page is requested and
                        // hasMore stays false.
                        val dateKey = lastItem.orderKey
                        if (dateKey != null) {
                            dashboard.loadFeedTab(dateKey, position, append = true)
                        }
                    }
                }
            }
        } else if (!loaderRef.element.isLoading) {
            if (!view.canScrollVertically(1)) {
                BrimeLio.capture(event = "dashboard_end_of_feed")
            }
        }
    }
}
