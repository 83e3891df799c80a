package app.events;

import android.os.Build;

/**
 * Holds the window size provider chosen for the running SDK level.
 */
public abstract class WindowSizeHolder {

    /**
     * The provider is chosen once, when this class initializes, from the running SDK level.
     */
    public static final WindowSizeProvider windowSizeProvider =
            Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? new WindowMetricsSizeProvider() :
                    new WindowSizeProvider();
}
