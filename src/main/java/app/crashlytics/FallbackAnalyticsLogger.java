package app.crashlytics;

import android.os.Bundle;

import crashreport.CrashLogger;

/**
 * Drops every event without reading the bundle; only a debug line is written.
 */
public class FallbackAnalyticsLogger implements AnalyticsEventSink {

    @Override
    public final void logEvent(Bundle bundle) {
        CrashLogger.SHARED.logDebug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
    }
}
