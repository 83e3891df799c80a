/*
 * Immutable holder of four strings, a slug and three URLs, that Android can pass between
 * components as a Parcelable. writeToParcel flattens the fields, and the nested Creator rebuilds
 * them in that same order.
 */
package ca.pridedor.android.library.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClientData implements Parcelable {

    /**
     * Android finds the unparceling factory through this public static field named CREATOR, so its
     * name and type must stay as they are.
     */
    public static final Parcelable.Creator<ClientData> CREATOR = new Creator();

    private final String slug;

    private final String privacyPolicyUrl;

    private final String termsOfServiceUrl;

    private final String shortLinkUrl;

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public final String getShortLinkUrl() {
        return this.shortLinkUrl;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final String getTermsOfServiceUrl() {
        return this.termsOfServiceUrl;
    }

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int i) {
        // Fields are written in a fixed order that createFromParcel reads back by position;
        // adding, removing or reordering one here needs the same change there.
        parcel.writeString(this.slug);
        parcel.writeString(this.privacyPolicyUrl);
        parcel.writeString(this.termsOfServiceUrl);
        parcel.writeString(this.shortLinkUrl);
    }

    public ClientData(String slug, String privacyPolicyUrl, String termsOfServiceUrl, String shortLinkUrl) {
        this.slug = slug;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.shortLinkUrl = shortLinkUrl;
    }
    public static final class Creator implements Parcelable.Creator<ClientData> {
        @Override
        public final ClientData createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the four reads fill slug, privacy URL,
            // terms URL and short link URL in the order they were written.
            return new ClientData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final ClientData[] newArray(int i) {
            return new ClientData[i];
        }
    }
}
