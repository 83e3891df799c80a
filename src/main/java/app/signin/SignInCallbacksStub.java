/*
 * Unpacks sign-in callback transactions from a Parcel and hands them to abstract handlers. Code
 * 101 reaches onSuccess, 102 reaches onSignOutComplete and 103 reaches onRevokeComplete, and the
 * last two get the Status read from the parcel. Each handled code gets writeNoException on the
 * reply, while any other code returns false with nothing written.
 */
package app.signin;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

// Binder stub dispatching sign-in callback transactions.
public abstract class SignInCallbacksStub extends k8.d_2 implements IInterface {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 1);
    }

    @Override // k8.d_2
    public final boolean c(int code, Parcel parcel, Parcel reply) {
        if (code == 101) {
            // The reads run in the order of the values in the parcel, so the account is read
            // before the status.
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) l6.c_2.a(parcel, GoogleSignInAccount.CREATOR);
            Status status = (Status) l6.c_2.a(parcel, Status.CREATOR);
            l6.c_2.b(parcel);
            onSuccess();
        } else if (code == 102) {
            Status signOutStatus = (Status) l6.c_2.a(parcel, Status.CREATOR);
            l6.c_2.b(parcel);
            onSignOutComplete(signOutStatus);
        } else if (code != 103) {
            return false;
        } else {
            Status revokeStatus = (Status) l6.c_2.a(parcel, Status.CREATOR);
            l6.c_2.b(parcel);
            onRevokeComplete(revokeStatus);
        }
        // Writing the no-exception header lets a caller that reads the reply with readException
        // see the call as completed.
        reply.writeNoException();
        return true;
    }

    public abstract void onRevokeComplete(Status status);

    public abstract void onSignOutComplete(Status status);

    public abstract void onSuccess();
}
