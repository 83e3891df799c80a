/*
 * A Crashlytics analytics event logger that records nothing: each logEvent call only writes a
 * debug log line saying the event was skipped, whatever name or bundle it gets.
 */
package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public class FallbackAnalyticsLogger implements AnalyticsEventLogger {

    @Override
    public final void logEvent(String name, Bundle bundle) {
        Logger.getLogger().d("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
    }
}
