/*
 * Keeps a carousel's auto-scroll timer in step with the user. It watches the carousel
 * RecyclerView's scroll state and posts or cancels the holder's auto-scroll runnable on the
 * holder's handler. On idle it also stores the first visible position in the adapter's
 * scrollOffset. It also copies the shared items list's size into the holder's itemCount, which the
 * runnable reads.
 */
package dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AutoScrollListener extends RecyclerView.OnScrollListener {

    @NotNull public final FeedAdapter.CarouselViewHolder holder;

    @NotNull public final FeedAdapter adapter;

    @NotNull public final List items;

   public AutoScrollListener(FeedAdapter.CarouselViewHolder holder, FeedAdapter adapter, List items) {
        super();
        this.holder = holder;
        this.adapter = adapter;
        this.items = items;
    }

    // Auto-scrolling pauses while the user drags and restarts once scrolling is idle
    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING;
        // SCROLL_STATE_SETTLING (2) matches no case, so during a fling any pending callback stays
        // as it is.
        switch(newState) {
            case 0:
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                layoutManager.getClass();
                int firstVisible = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                this.adapter.scrollOffset = firstVisible;
                int size = this.items.size();
                // Removing before posting leaves at most one pending runnable, so repeated idle
                // events never stack timers.
                this.holder.handler.removeCallbacks(this.holder.autoScrollRunnable);
                this.holder.itemCount = size;
                // With zero or one item there is nothing to rotate, so no timer is posted.
                if (size > 1) {
                    this.holder.handler.postDelayed(this.holder.autoScrollRunnable, 5000L);
                }
                break;
            case 1:
                this.holder.handler.removeCallbacks(this.holder.autoScrollRunnable);
        }

    }

}
