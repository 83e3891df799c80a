/*
 * Measures the screen as a pixel Size for devices before API 30, and serves as the base class that
 * WindowMetricsSizeProvider overrides.
 */
package app.events;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.WindowManager;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

/**
 * Compatibility layer for retrieving Window size, based on the default display's real metrics.
 */
public class WindowSizeProvider {

    public Size computeSize(ArticleViewerActivity activity) {
        Display display = null;

        final WindowManager windowManager = activity.getSystemService(WindowManager.class);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }

        final DisplayMetrics metrics;
        // getRealMetrics gives the default display's full size; when no WindowManager or display
        // is found, the system Resources metrics are used instead.
        if (display != null) {
            metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
        } else {
            metrics = Resources.getSystem().getDisplayMetrics();
        }

        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
