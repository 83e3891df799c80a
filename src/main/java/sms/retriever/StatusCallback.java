/*
 * Completes completer from a Status. When status.c() is true it calls b(null); otherwise it calls
 * a with an exception built from the status, an o_2 when status.m is set and a y5.e_2 when it is
 * null.
 */
package sms.retriever;

import com.google.android.gms.common.api.Status;

import v6.l;

import y5.o_2;

/** A callback for APIs which return only {@link Status}. */
@SuppressWarnings("VisibleForTests")
public final class StatusCallback extends BaseCallback {

    public final l completer;

    public StatusCallback(SmsRetrieverApi api, l completer) {
        super();
        this.completer = completer;
    }

    @Override
    public final void c(Status status) {
        if (status.c()) {
            completer.b(null);
        } else {
            completer.a(status.m != null ? new o_2(status) : new y5.e_2(status));
        }
    }
}
