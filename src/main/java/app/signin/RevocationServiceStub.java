/*
 * Maps incoming Binder transaction codes to two abstract operations that a subclass supplies. Code
 * 1 runs revoke and code 2 runs cancelRevoke. c returns false for any other code, so the base
 * class sees that code as unhandled.
 */
package app.signin;

import android.os.IInterface;
import android.os.Parcel;

// Binder stub dispatching the revocation service transactions.
public abstract class RevocationServiceStub extends k8.d_2 implements IInterface {
    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService", 1);
    }

    @Override // k8.d_2
    public final boolean c(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            revoke();
        } else if (code != 2) {
            return false;
        } else {
            cancelRevoke();
        }
        return true;
    }

    public abstract void cancelRevoke();

    public abstract void revoke();
}
