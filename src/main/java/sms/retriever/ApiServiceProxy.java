/*
 * IInterface wrapper that holds one binder and returns that same binder from asBinder;
 * SmsRetrieverClient.m builds it.
 */
package sms.retriever;

import android.os.IBinder;
import android.os.IInterface;

public final class ApiServiceProxy implements IInterface {

    public final IBinder binder;

    public ApiServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
