/*
 * Measures a feed card after layout and saves its height. It is posted on the row's root layout so
 * it runs after the pending layout pass. It reads rootLayout's height, stores it in the adapter's
 * heights under the given position, and sets the card view's layout-params height to it. The kind
 * value picks a branch, and both branches take the same steps.
 */
package dashboard;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ImageHeightRunnable implements Runnable {

    @NotNull public final RecyclerView.ViewHolder holder;

    @NotNull public final FeedAdapter adapter;

    public final int position;

    /**
     * 0 when posted by ImageLoadListener, 1 by ImageLoadListener2; both lead to the same steps.
     */
    public final int kind;

    public ImageHeightRunnable(@NotNull RecyclerView.ViewHolder holder, @NotNull FeedAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    // Caches the measured height so the card keeps a stable size when rebound
    public void run() {
        switch(this.kind) {
            case 0:
                FeedAdapter.FeedViewHolder feedViewHolder = (FeedAdapter.FeedViewHolder)this.holder;
                // Read only now, after layout, so the height reflects the row as laid out.
                int height = feedViewHolder.rootLayout.getHeight();
                this.adapter.heights.put(this.position, height);
                feedViewHolder.cardView.getLayoutParams().height = height;
                break;

            default:
                FeedAdapter.FeedViewHolder feedViewHolder2 = (FeedAdapter.FeedViewHolder)this.holder;
                int height2 = feedViewHolder2.rootLayout.getHeight();
                this.adapter.heights.put(this.position, height2);
                feedViewHolder2.cardView.getLayoutParams().height = height2;
                break;

        }
    }

}
