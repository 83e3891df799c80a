/*
 * Posted to the UI thread by CalendarEventWriter, it turns a failure kind into a string passed to
 * an optional callback.
 */
package app.dialogs2;

import kotlin.jvm.functions.Function1;

public final class CallbackNotifier implements Runnable {
    public final int kind;
    public final Function1 callback;

    public CallbackNotifier(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 sends "error", and every other value, such as 1, sends "permission_denied". A
        // null callback makes either case do nothing.
        switch (kind) {
            case 0:
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("error");
                }
                break;
            default:
                Function1 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke("permission_denied");
                }
                break;
        }
    }
}
