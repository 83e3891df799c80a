// Holder of the application Context, set by LibApp.onCreate.
package core;

import android.content.Context;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Static holder of one Context. The public field is written from outside, and get, current,
 * instance and getContext all return that same field, so they give null until it is set.
 * crashlytics returns FirebaseCrashlytics.getInstance() on each call.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }

    public static Context get() {
        return context;
    }

    public static Context current() {
        return context;
    }

    public static Context instance() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static FirebaseCrashlytics crashlytics() {
        return FirebaseCrashlytics.getInstance();
    }
}
