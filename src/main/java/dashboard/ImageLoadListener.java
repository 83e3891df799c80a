/*
 * Listens for Glide requests on a feed row's cover image. When the image arrives, it sets the
 * drawable on the row itself. For a position with no cached height, it schedules an
 * ImageHeightRunnable to measure and cache the card height. Otherwise it reapplies the cached
 * height, so a rebound card keeps its size. Load failures are left to Glide.
 */
package dashboard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoadListener implements RequestListener {

    @NotNull public final FeedAdapter.FeedViewHolder holder;

    @NotNull public final FeedAdapter adapter;

    public ImageLoadListener(FeedAdapter.FeedViewHolder holder, FeedAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object model, @NotNull Target target, boolean isFirstResource) {
        target.getClass();
        // false lets Glide carry on with its normal failure handling, such as showing an error
        // drawable on the target.
        return false;
    }

    public boolean onResourceReady(@NotNull Object resource, @Nullable Object model, @Nullable Target target, @Nullable DataSource dataSource, boolean isFirstResource) {
        Drawable res = (Drawable)resource;
        res.getClass();
        model.getClass();
        target.getClass();
        dataSource.getClass();
        ImageView coverImage = this.holder.coverImage;
        View cardView = this.holder.cardView;
        // Because onResourceReady returns true, Glide does not set the drawable on the target
        // itself, so it is set here.
        coverImage.setImageDrawable(res);
        int position = this.holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION; a holder no longer bound to a position is neither
        // measured nor resized.
        if (position != -1 && this.adapter.heights.get(position) == null) {
            // Posting defers measurement until the row has been laid out with the new image.
            this.holder.rootLayout.post((Runnable)(new ImageHeightRunnable(this.holder, this.adapter, position, 0)));
        } else {
            if (position != -1) {
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                Object cachedHeight = this.adapter.heights.get(position);
                // Example: with 540 cached at position 3, the card at position 3 gets height 540
                // without being measured again.
                int cardHeight = cachedHeight != null ? ((Number)cachedHeight).intValue() : cardView.getLayoutParams().height;
                layoutParams.height = cardHeight;
            }
        }

        return true;
    }

}
