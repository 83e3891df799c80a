package app.crashlytics;

import android.os.Bundle;

import analytics.AnalyticsSource;

/**
 * Event sink whose constructor ignores the given source and keeps no reference to it.
 */
public class NullAnalyticsLogger implements AnalyticsEventSink {

    public NullAnalyticsLogger(AnalyticsSource sink) {
    }

    @Override
    public final void logEvent(Bundle bundle) {
        throw null;
    }
}
