/*
 * Triggers paging of LikedFeedFragment's list when the user scrolls down to its end. It reads
 * positions from the LinearLayoutManager, then clears canLoadMore to block repeat triggers. It
 * then shows a loading footer through the adapter and asks the fragment to fetch likes after the
 * last item's orderKey.
 */
package app.dashboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(
    private val recyclerView: RecyclerView,
    private val loader: LikedFeedFragment,
) : RecyclerView.OnScrollListener() {
    
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // Uses the constructor's view rather than the callback argument; a layout manager that is
        // not a LinearLayoutManager gives null and disables paging.
        val manager = this.recyclerView
            .layoutManager as? LinearLayoutManager
        
        if (manager != null && dy > 0) {
            val visibleItemCount = manager.childCount
            val totalItemCount = manager.itemCount
            val pastVisibleItems = manager
                .findFirstVisibleItemPosition()
            
            // Example: 5 visible children from position 15 with 20 items gives 20 >= 20, so the
            // end is reached.
            if (
                loader.canLoadMore &&
                visibleItemCount + pastVisibleItems >= totalItemCount
            ) {
                loader.canLoadMore = false
                
                // load the next list
                val adapter = loader.recyclerAdapter
                
                val isReversedList = adapter.items
                
                adapter.isLoading = true
                if (adapter.footerVisible) {
                    adapter.notifyItemChanged(
                        isReversedList.size,
                        Any(),
                    )
                }
                adapter.notifyItemInserted(isReversedList.size)
                
                val lastByDate = loader.recyclerAdapter
                    .items.last()
                
                loader.fetchLikes(
                    lastByDate.orderKey,
                    true,
                )
            }
        }
    }
}
