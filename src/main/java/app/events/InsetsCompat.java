/*
 * Wraps API level 30 platform calls behind static methods so callers can reach them through one
 * class. Each method forwards its arguments unchanged to the matching platform constructor or
 * method, and noOp does nothing.
 */
package app.events;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Thin wrappers around newer platform APIs.
 */
public abstract class InsetsCompat {
    public static void noOp() {
    }

    public static int getSdkExtensionVersion() {
        // Reports the SDK extension version for the API 30 platform; SdkExtensions itself needs
        // API 30.
        return SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.R);
    }

    public static void setInsets(
            WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static WindowInsetsAnimation.Bounds newInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation newInsetsAnimation(
            int typeMask, Interpolator interpolator,
            long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
