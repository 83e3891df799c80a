/*
 * A Crashlytics analytics event logger built from an analytics connector. Calling logEvent never
 * returns normally, because throwing null raises a NullPointerException.
 */
package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public class NullAnalyticsLogger implements AnalyticsEventLogger {

    public NullAnalyticsLogger(AnalyticsConnector sink) {
    }

    @Override
    public final void logEvent(String name, Bundle bundle) {
        throw null;
    }
}
