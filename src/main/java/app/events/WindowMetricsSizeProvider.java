/*
 * Measures the activity's window through WindowMetrics, the path WindowSizeHolder picks on API 30
 * and later, and returns the width and height of the current window bounds in pixels.
 */
package app.events;

import android.util.Size;
import android.view.WindowManager;
import android.view.WindowMetrics;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

/**
 * Handles a preferred way to retrieve app Window Size.
 */
public final class WindowMetricsSizeProvider extends WindowSizeProvider {

    @Override
    public final Size computeSize(ArticleViewerActivity activity) {
        final WindowMetrics metrics = activity.getSystemService(WindowManager.class).getCurrentWindowMetrics();
        return new Size(metrics.getBounds().width(), metrics.getBounds().height());
    }
}
