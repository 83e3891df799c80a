/*
 * Holds a timestamp from JSON as separate timezone, localDate, localTime and utcISO strings. They
 * are stored nullable and exposed through getters that turn null into an empty string. As a
 * Parcelable, writeToParcel writes the four raw values in declaration order and Creator reads them
 * back in that order. No presence flags are needed because writeString and readString carry null
 * themselves.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data-class equals, hashCode and toString use the private raw values, so a null field and an
 * empty one compare as different.
 */
data class CkDateTime(
    @SerializedName("timezone") private val _timezone: String? = null,
    @SerializedName("localDate") private val _localDate: String? = null,
    @SerializedName("localTime") private val _localTime: String? = null,
    @SerializedName("utcISO") private val _utcISO: String? = null
) : Parcelable {

    val timezone: String
        get() {
            return _timezone ?: ""
        }

    val localDate: String
        get() {
            return _localDate ?: ""
        }

    val localTime: String
        get() {
            return _localTime ?: ""
        }
    val utcISO: String
        get() {
            return _utcISO ?: ""
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_timezone)
        parcel.writeString(_localDate)
        parcel.writeString(_localTime)
        parcel.writeString(_utcISO)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CkDateTime> {
        override fun createFromParcel(parcel: Parcel): CkDateTime {
            return CkDateTime(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CkDateTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CkDateTime> = Creator()
    }

}
