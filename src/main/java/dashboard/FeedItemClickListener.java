/*
 * Handles clicks on a feed row as a Kotlin Function1. Given the clicked view, it finds the row's
 * current adapter position and passes the FeedItem2 at that position in the adapter's items list
 * to the adapter's FeedListener. Kind 0 and every other kind take the same steps, and both return
 * Unit.
 */
package dashboard;

import ca.pridedor.android.library.models.FeedItem2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class FeedItemClickListener implements kotlin.jvm.functions.Function1 {

    @NotNull public final FeedAdapter.FeedViewHolder holder;

    /**
     * Selects the branch in invoke; every value leads to the same result.
     */
    public final int kind;

    public FeedItemClickListener(FeedAdapter.FeedViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;
        FeedAdapter.FeedViewHolder holder = this.holder;
        switch (this.kind) {
            case 0:
                FeedAdapter.FeedViewHolder clickedHolder = (FeedAdapter.FeedViewHolder)holder;
                FeedAdapter adapter = ((FeedAdapter.FeedViewHolder)holder).adapter;
                // Acts only as a null check on the clicked view.
                it.getClass();
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                // is not bound to a position. Such clicks are dropped, as are clicks made while no
                // listener is set.
                int pos = clickedHolder.getBindingAdapterPosition();
                if (pos != -1 && adapter.listener != null) {
                    // The position is read at click time, not bind time, so inserts or removals
                    // above this row still map the click to the right item.
                    Object element = adapter.items.get(pos);
                    element.getClass();
                    FeedItem2 item = (FeedItem2)element;
                    FeedListener listener = adapter.listener;
                    listener.onItemClicked(item);
                }

                return (Object)unit;
            default:
                FeedAdapter.FeedViewHolder targetHolder = (FeedAdapter.FeedViewHolder)holder;
                FeedAdapter targetAdapter = ((FeedAdapter.FeedViewHolder)holder).adapter;
                it.getClass();
                int position = targetHolder.getBindingAdapterPosition();
                if (position != -1) {
                    int pos2 = position;
                    if (targetAdapter.listener != null) {
                        Object element2 = targetAdapter.items.get(pos2);
                        element2.getClass();
                        FeedItem2 item2 = (FeedItem2)element2;
                        FeedListener listener2 = targetAdapter.listener;
                        listener2.onItemClicked(item2);
                    }
                }

                return (Object)unit;
        }
    }
}
