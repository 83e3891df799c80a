/*
 * Stores a fixed timestamp: invoke casts its argument to MutablePrefs, sets the value under
 * AnalyticsEventSender.TIMESTAMP_KEY, and returns null.
 */
package app.heartbeat;

import app.functions.Consumer2;
import app.prefs.MutablePrefs;

public final class TimestampSetter implements Consumer2 {
  public final long timestamp;

  public TimestampSetter(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public final Object invoke(Object obj) {
    ((MutablePrefs) obj).set(AnalyticsEventSender.TIMESTAMP_KEY, this.timestamp);
    return null;
  }
}
