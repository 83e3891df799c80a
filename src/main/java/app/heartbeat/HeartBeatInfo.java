/*
 * Abstract pairing of a user agent string with its list of used dates.
 */
package app.heartbeat;

import java.util.List;

public abstract class HeartBeatInfo {
  public abstract List getUsedDates();

  public abstract String getUserAgent();
}
