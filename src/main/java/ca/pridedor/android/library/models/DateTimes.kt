/*
 * Models one dated entry with an id, a date and start and end times as strings, plus optional
 * CkDateTime counterparts; Gson fills it from JSON and it passes between components as a
 * Parcelable. Raw values sit in private nullable fields, and the public getters expose them,
 * turning missing strings into empty ones. writeToParcel writes the four strings and then three
 * flagged CkDateTime values, and Creator reads them back in the same order.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DateTimes(
        @SerializedName("id") private val _id: String? = null,
        @SerializedName("date") private val _date: String? = null,
        @SerializedName("startTime") private val _startTime: String? = null,
        @SerializedName("endTime") private val _endTime: String? = null,
        @SerializedName("ckDate") private val _ckDate: CkDateTime? = null,
        @SerializedName("ckStartTime") private val _ckStartTime: CkDateTime? = null,
        @SerializedName("ckEndTime") private val _ckEndTime: CkDateTime? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(_date)
        parcel.writeString(_startTime)
        parcel.writeString(_endTime)
        // Writes 0 for null, or 1 followed by the CkDateTime's own data, so the reader knows when
        // a value is absent.
        if (_ckDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _ckDate.writeToParcel(parcel, flags)
        }
        if (_ckStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _ckStartTime.writeToParcel(parcel, flags)
        }
        if (_ckEndTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _ckEndTime.writeToParcel(parcel, flags)
        }
    }

    class Creator: Parcelable.Creator<DateTimes> {
        /**
         * Reads in write order: id, date, startTime, endTime, then three flag-guarded CkDateTime
         * values. Passing them by position to the constructor puts each one back in its own field.
         */
        override fun createFromParcel(parcel: Parcel): DateTimes {
            val id = parcel.readString()
            val date = parcel.readString()
            val start = parcel.readString()
            val end = parcel.readString()
            val ckDate = if (parcel.readInt() == 0) null else CkDateTime.CREATOR.createFromParcel(parcel)
            val ckStart = if (parcel.readInt() == 0) null else CkDateTime.CREATOR.createFromParcel(parcel)
            val ckEnd = if (parcel.readInt() == 0) null else CkDateTime.CREATOR.createFromParcel(parcel)

            return DateTimes(id, date, start, end, ckDate, ckStart, ckEnd)
        }

        override fun newArray(size: Int): Array<DateTimes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateTimes> = Creator()
    }

    val ckDate: CkDateTime? get() = _ckDate
    val ckEndTime: CkDateTime? get() = _ckEndTime
    val ckStartTime: CkDateTime? get() = _ckStartTime
    /**
     * A null string reads back as "", so callers cannot tell a missing date from an empty one.
     */
    val date: String get() = _date ?: ""
    val endTime: String get() = _endTime ?: ""
    val id: String get() = _id ?: ""
    val startTime: String get() = _startTime ?: ""
}
