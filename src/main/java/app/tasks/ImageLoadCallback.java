/*
 * Glide request listener that calls one callback when an image load ends, whether it failed or
 * succeeded. Both methods return false, which lets Glide pass the result on to the target as
 * usual: the error handling on failure, the image on success.
 */
package app.tasks;

import android.graphics.drawable.Drawable;
import kotlin.jvm.functions.Function0;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final Function0 onLoadFinished;

    public ImageLoadCallback(Function0 onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        this.onLoadFinished.invoke();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.onLoadFinished.invoke();
        return false;
    }
}
