/*
 * Carries a date range as optional plain strings plus optional CkDateTime values, which Gson maps
 * from JSON keys and which pass between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must stay in lockstep. The strings go first in a fixed order, then each
 * CkDateTime behind an int presence flag, and the reader takes the values back in exactly that
 * order.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DateRange(@SerializedName("date") val date: String? = null,
                     @SerializedName("start") val start: String? = null,
                     @SerializedName("end") val end: String? = null,
                     @SerializedName("ckDate") val ckDate: CkDateTime? = null,
                     @SerializedName("ckStartTime") val ckStart: CkDateTime? = null,
                     @SerializedName("ckEndTime") val ckEnd: CkDateTime? = null): Parcelable {


    /**
     * Lists only non-null fields, so DateRange(date = "x") prints as DateRange(date=x) and an
     * all-null instance prints DateRange().
     */
    override fun toString(): String {
        val stringBuilder = ArrayList<String>()
        date?.let {
            stringBuilder.add("date=$it")
        }
        start?.let {
            stringBuilder.add("start=$it")
        }
        end?.let {
            stringBuilder.add("end=$it")
        }
        ckDate?.let {
            stringBuilder.add("ckDate=$it")
        }
        ckStart?.let {
            stringBuilder.add("ckStart=$it")
        }
        ckEnd?.let {
            stringBuilder.add("ckEnd=$it")
        }
        return "DateRange(${stringBuilder.joinToString(", ")})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(start)
        parcel.writeString(end)
        // A 0 flag marks null, while 1 means a nested CkDateTime follows, which tells the reader
        // whether to parse one.
        if (ckDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ckDate.writeToParcel(parcel, flags)
        }
        if (ckStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ckStart.writeToParcel(parcel, flags)
        }
        if (ckEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ckEnd.writeToParcel(parcel, flags)
        }
    }

    class Creator: Parcelable.Creator<DateRange> {
        override fun createFromParcel(parcel: Parcel): DateRange {
            val date = parcel.readString()
            val start = parcel.readString()
            val end = parcel.readString()
            // Each flag read decides whether to hand off to CkDateTime.CREATOR; reordering these
            // lines would misalign every later read.
            val ckDate = if (parcel.readInt() == 0) null else CkDateTime.CREATOR.createFromParcel(parcel)
            val ckStart = if (parcel.readInt() == 0) null else CkDateTime.CREATOR.createFromParcel(parcel)
            val ckEnd = if (parcel.readInt() == 0) null else CkDateTime.CREATOR.createFromParcel(parcel)

            return DateRange(date, start, end, ckDate, ckStart, ckEnd)
        }

        override fun newArray(size: Int): Array<DateRange?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateRange> = Creator()
    }
}
