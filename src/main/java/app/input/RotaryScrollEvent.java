/*
 * An immutable value object for one rotary scroll reading: vertical and horizontal pixel deltas,
 * an uptime timestamp and a device id. equals, hashCode and toString all cover the same four
 * fields, so two events match only when every field matches.
 */
package app.input;

import app.dispatch.PreferenceStore;

public final class RotaryScrollEvent {
    public final float horizontalScrollPixels;
    public final int deviceId;
    public final long uptimeMillis;
    public final float verticalScrollPixels;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RotaryScrollEvent) {
            RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) obj;
            // Float fields are compared with ==, not Float.compare, so this is a plain numeric
            // comparison of the primitive values.
            if (rotaryScrollEvent.verticalScrollPixels == this.verticalScrollPixels && rotaryScrollEvent.horizontalScrollPixels == this.horizontalScrollPixels && rotaryScrollEvent.uptimeMillis == this.uptimeMillis && rotaryScrollEvent.deviceId == this.deviceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with vertical pixels times 31 and folds in horizontal pixels and then
        // uptime through PreferenceStore's mixers, adding deviceId last; a field added to equals
        // must also be added here.
        return Integer.hashCode(this.deviceId) + PreferenceStore.mixLong(PreferenceStore.mixFloat(Float.hashCode(this.verticalScrollPixels) * 31, 31, this.horizontalScrollPixels), 31, this.uptimeMillis);
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("RotaryScrollEvent(verticalScrollPixels=");
        m.append(this.verticalScrollPixels);
        m.append(",horizontalScrollPixels=");
        m.append(this.horizontalScrollPixels);
        m.append(",uptimeMillis=");
        m.append(this.uptimeMillis);
        m.append(",deviceId=");
        // The builder, the deviceId and the closing ')' go to finishString, whose result is
        // returned.
        return PreferenceStore.finishString(m, this.deviceId, ')');
    }
}
