/*
 * Handles taps on a featured feed row as a Kotlin Function1. It looks up the holder's current
 * adapter position and hands the FeedItem2 stored there in the adapter's items list to the
 * adapter's FeedListener via onItemClicked. Both the kind 0 branch and the default branch do this,
 * and both return Unit.
 */
package dashboard;

import ca.pridedor.android.library.models.FeedItem2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class FeedItemTapListener implements kotlin.jvm.functions.Function1 {

    @NotNull public final FeedAdapter.FeaturedViewHolder holder;

    /**
     * Chooses the branch in invoke; any value gives the same behaviour.
     */
    public final int kind;

    public FeedItemTapListener(FeedAdapter.FeaturedViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;
        FeedAdapter.FeaturedViewHolder holder = this.holder;
        switch (this.kind) {
            case 0:
                FeedAdapter.FeaturedViewHolder tappedHolder = (FeedAdapter.FeaturedViewHolder)holder;
                FeedAdapter adapter = ((FeedAdapter.FeaturedViewHolder)holder).adapter;
                // Null check on the tapped view; the view itself is not otherwise used.
                it.getClass();
                // A result of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound.
                // Nothing is reported then, nor when the adapter has no listener.
                int pos = tappedHolder.getBindingAdapterPosition();
                if (pos != -1 && adapter.listener != null) {
                    // Indexing at tap time keeps the item correct even after the list shifted
                    // since binding.
                    Object element = adapter.items.get(pos);
                    element.getClass();
                    FeedItem2 item = (FeedItem2)element;
                    FeedListener listener = adapter.listener;
                    listener.onItemClicked(item);
                }

                return (Object)unit;
            default:
                FeedAdapter.FeaturedViewHolder tappedHolder2 = (FeedAdapter.FeaturedViewHolder)holder;
                FeedAdapter adapter2 = ((FeedAdapter.FeaturedViewHolder)holder).adapter;
                it.getClass();
                int position = tappedHolder2.getBindingAdapterPosition();
                if (position != -1) {
                    int pos2 = position;
                    if (adapter2.listener != null) {
                        Object element2 = adapter2.items.get(pos2);
                        element2.getClass();
                        FeedItem2 item2 = (FeedItem2)element2;
                        FeedListener listener2 = adapter2.listener;
                        listener2.onItemClicked(item2);
                    }
                }

                return (Object)unit;
        }
    }
}
