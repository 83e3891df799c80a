/*
 * Logs messages to Android's Log under one fixed tag, through a shared instance built once in the
 * static initializer. Each log method checks isLoggable before writing.
 */
package crashreport;

import android.util.Log;

import java.io.IOException;

public class CrashLogger {

  public static final CrashLogger SHARED;

  static {
    SHARED = new CrashLogger("FirebaseCrashlytics");
  }

  public final String tag;

  public CrashLogger(String tag) {
    this.tag = tag;
  }

  /**
   * Log.INFO is 4, so info, warnings and errors always pass, while debug and verbose log only when
   * Log.isLoggable enables them for this tag.
   */
  public final boolean isLoggable(int level) {
    return 4 <= level || Log.isLoggable(tag, level);
  }

  public final void logDebug(String message, IOException ex) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(tag, message, ex);
    }
  }

  public final void logError(String message, Exception ex) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, message, ex);
    }
  }

  public final void logInfo(String message) {
    if (isLoggable(Log.INFO)) {
      Log.i(tag, message, null);
    }
  }

  public final void logVerbose(String message) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(tag, message, null);
    }
  }

  public final void logWarning(String message, Exception ex) {
    if (isLoggable(Log.WARN)) {
      Log.w(tag, message, ex);
    }
  }

}
