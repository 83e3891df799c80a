/*
 * Mutable record tying a drawing color, a stroke width and an android.graphics.Path together, each
 * with a plain getter and setter.
 */
package ca.pridedor.android.library.models;

import android.graphics.Path;

public final class FingerPath {
    private int color;
    private Path path;
    private float strokeWidth;

    public FingerPath(int color, float strokeWidth, Path path) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        // The Path reference is stored as given, so later changes the caller makes to it show
        // through getPath.
        this.path = path;
    }

    public final int getColor() {
        return this.color;
    }

    public final Path getPath() {
        return this.path;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setColor(int i) {
        this.color = i;
    }

    public final void setPath(Path path) {
        this.path = path;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
