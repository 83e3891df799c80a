/*
 * Performs one step of carousel auto-rotation, posted on the holder's handler. Each run picks the
 * next position, smooth-scrolls to it, stores it in the adapter's scrollOffset and posts itself
 * again after 5000 ms.
 */
package dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class AutoScrollRunnable implements Runnable {

    @NotNull
    public final FeedAdapter.CarouselViewHolder holderRef;
    @NotNull
    public final FeedAdapter adapter;

    public AutoScrollRunnable(FeedAdapter adapter, FeedAdapter.CarouselViewHolder holder) {
        this.holderRef = holder;
        this.adapter = adapter;
    }

    // Advances the carousel by one item, wrapping to the start, and reschedules itself every 5 seconds
    public void run() {
        FeedAdapter.CarouselViewHolder holder = this.holderRef;
        // If the count is one or fewer, or the layout manager is not a LinearLayoutManager,
        // nothing is reposted and the loop stops until the scroll listener posts it again.
        if (holder.itemCount > 1) {
            RecyclerView.LayoutManager layoutManager = holder.recyclerView.getLayoutManager();
            LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager)layoutManager : null;
            if (manager != null) {
                int first = manager.findFirstVisibleItemPosition();
                // Example with 4 items: first visible 1 gives 2, and first visible 3 wraps to 0. A
                // first visible of -1, when no item is visible, is below 3, so it gives 0 too.
                int nextPos = first >= this.holderRef.itemCount - 1 ? 0 : first + 1;
                this.holderRef.recyclerView.smoothScrollToPosition(nextPos);
                adapter.scrollOffset = nextPos;
                holderRef.handler.postDelayed((Runnable)this, 5000L);
            }
        }
    }
}
