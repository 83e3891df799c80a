/*
 * Listens for Glide loads on a feed row's cover image. It places the loaded drawable into the
 * row's coverImage itself. It then caches the card's height through a posted ImageHeightRunnable
 * of kind 1 the first time a position loads, and on later loads copies the cached height into the
 * card's layout params.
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

public final class ImageLoadListener2 implements RequestListener {

    @NotNull public final FeedAdapter.FeedViewHolder holder;

    @NotNull public final FeedAdapter adapter;

    public ImageLoadListener2(FeedAdapter.FeedViewHolder holder, FeedAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public boolean onLoadFailed(@Nullable GlideException ex, @Nullable Object model, @NotNull Target target, boolean isFirst) {
        target.getClass();
        // Returning false hands the failure back to Glide's default handling.
        return false;
    }

    public boolean onResourceReady(@NotNull Object resource, @Nullable Object model, @Nullable Target target, @Nullable DataSource dataSource, boolean isFirstResource) {

        resource.getClass();
        model.getClass();
        target.getClass();
        dataSource.getClass();
        ImageView coverImage = this.holder.coverImage;
        View cardView = this.holder.cardView;
        // Setting the drawable here is required, since returning true below stops Glide from
        // setting it on the target.
        coverImage.setImageDrawable((Drawable) resource);
        int pos = this.holder.getBindingAdapterPosition();
        // pos is -1 (RecyclerView.NO_POSITION) for an unbound holder, which then gets no height
        // work at all.
        if (pos != -1 && this.adapter.heights.get(pos) == null) {
            this.holder.rootLayout.post((Runnable)(new ImageHeightRunnable(this.holder, this.adapter, pos, 1)));
        } else {
            if (pos != -1) {
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                Object h = this.adapter.heights.get(pos);
                // Example: heights holding 480 at pos 2 makes the card at pos 2 exactly 480 pixels
                // tall.
                int cardHeight = h != null ? ((Number)h).intValue() : cardView.getLayoutParams().height;
                layoutParams.height = cardHeight;
            }
        }

        return true;
    }

}
