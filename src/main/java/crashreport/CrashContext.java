/*
 * Holds an Android Context and a mutable pending report that starts null.
 */
package crashreport;

import android.content.Context;

public class CrashContext {

  public PendingReport pending;
  public final Context context;

  public CrashContext(Context context) {
    this.context = context;
    this.pending = null;
  }

}
