/*
 * Holds a feed payload read by Gson from JSON and passed between Android components as a
 * Parcelable. The raw nullable fields keep what the JSON held. The public getters return an empty
 * list or an empty string in place of null. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedResponse (
    @SerializedName("feed") val _feed: List<FeedItem2>? = null,
    @SerializedName("likes") val _likes: List<FeedItem2>? = null,
    @SerializedName("criticalAlert") val _criticalAlert: String? = null,
    @SerializedName("prevEvent") val _prevEvent: String? = null,
    @SerializedName("nextEvent") val _nextEvent: String? = null
) : Parcelable {

    /**
     * The feed key may be absent from the JSON, so callers get an empty list here instead of null.
     */
    val feed: List<FeedItem2>
        get() = _feed ?: emptyList()

    val likes: List<FeedItem2>
        get() = _likes ?: emptyList()

    val criticalAlert: String
        get() = _criticalAlert ?: ""

    val prevEvent: String
        get() = _prevEvent ?: ""

    val nextEvent: String
        get() = _nextEvent ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as a flag (0 for null, 1 for present), then its size, then each
        // item. For example, two items write 1, 2, item, item, so null and empty lists stay
        // distinct after the round trip.
        if (_feed == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(_feed.size)
            _feed.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (_likes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(_likes.size)
            _likes.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(_criticalAlert)
        parcel.writeString(_prevEvent)
        parcel.writeString(_nextEvent)
    }

    companion object CREATOR : Parcelable.Creator<FeedResponse> {
        override fun createFromParcel(parcel: Parcel): FeedResponse {
            // This reads in exactly the order writeToParcel wrote: flag, count and that many items
            // for feed and then likes, followed by the three strings.
            return FeedResponse(
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { FeedItem2.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { FeedItem2.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedResponse?> {
            return arrayOfNulls(size)
        }
    }
}
