/*
 * Rebuilds a SignInConfiguration from a Parcel laid out as a run of tagged fields.
 * createFromParcel first gets the end position, then loops over fields until it reaches that
 * position. It keeps the string from field 2 and the GoogleSignInOptions from field 5, and skips
 * every other id. It then passes the end to v1_2.t and builds the object, so an absent field stays
 * null and a repeated field keeps its last value.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.datastore.preferences.protobuf.v1_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        GoogleSignInOptions nextOptions;
        String nextString;
        String stringValue = null;
        int end = v1_2.W(parcel);
        GoogleSignInOptions options = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id, so a header of 0x00040002
            // gives field 2. The whole header still goes to the read and skip calls.
            char fieldId = (char) readInt;
            if (fieldId == 2) {
                nextString = v1_2.m(parcel, readInt);
                nextOptions = options;
            } else if (fieldId != 5) {
                // Unknown ids are skipped rather than rejected, so extra fields don't stop the
                // parse. The values already read carry over unchanged.
                v1_2.S(parcel, readInt);
                nextString = stringValue;
                nextOptions = options;
            } else {
                nextOptions = (GoogleSignInOptions) v1_2.l(parcel, readInt, GoogleSignInOptions.CREATOR);
                nextString = stringValue;
            }
            options = nextOptions;
            stringValue = nextString;
        }
        v1_2.t(parcel, end);
        return new SignInConfiguration(stringValue, options);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
