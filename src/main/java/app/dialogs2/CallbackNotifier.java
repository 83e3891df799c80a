package app.dialogs2;

import kc.l;

/**
 * Delivers the outcome of a calendar write. Kind 0 reports "error" and any other kind reports
 * "permission_denied"; a null callback is ignored.
 */
public final class CallbackNotifier implements Runnable {
    public final int kind;
    public final l callback;

    public CallbackNotifier(int kind, l callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                l callback = this.callback;
                if (callback != null) {
                    callback.invoke("error");
                }
                break;
            default:
                l callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke("permission_denied");
                }
                break;
        }
    }
}
