/*
 * Supplies its superclass with the SMS retriever service's interface descriptor (r), start action
 * (s), feature list (o) and the number from e. It also supplies m to turn a service binder into an
 * interface object.
 */
package sms.retriever;

import a6.h_2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import x5.c_2;

import z5.j_2;

/**
 * Client to use the Auth APIs
 */
public final class SmsRetrieverClient extends h_2 {

    public SmsRetrieverClient(
            Context context,
            Looper looper,
            a6.e_2 clientSettings,
            z5.e_2 callbacks,
            j_2 connectionFailedListener) {
        super(context, looper, 126, clientSettings, callbacks, connectionFailedListener);
    }

    @Override
    public final int e() {
        return 12451000;
    }

    @Override
    public final IInterface m(IBinder service) {
        // A null binder gives null instead of a proxy.
        if (service == null) {
            return null;
        }
        // Uses the same descriptor string that r returns.
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        // A local object that is already an ApiServiceProxy is reused; otherwise, including the
        // null that queryLocalInterface gives for a remote binder, a new proxy wraps the binder.
        return (iInterface instanceof ApiServiceProxy) ? (ApiServiceProxy) iInterface : new ApiServiceProxy(service);
    }

    @Override
    public final String r() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @Override
    public final c_2[] o() {
        return Features.FEATURES;
    }
}
