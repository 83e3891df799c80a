/*
 * Models one content cell read by Gson and carries it between Android components as a Parcelable.
 * The cell can hold a title and body, tag and date-range lists, nested feed items and a
 * CkDateTime. All fields are nullable. Each nested list or object is written after a 1/0 presence
 * flag, and each list also has its size written. Creator.createFromParcel rebuilds them by reading
 * the same flags and sizes in the same order. toString is overridden so it prints only the
 * non-null fields.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

data class CellData(
    @SerializedName("published") val published: String? = null,
    @SerializedName("group") val group: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("src") val src: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("tags") val tags: List<Tag2>? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("dates") val dates: List<DateRange>? = null,
    @SerializedName("contentGroups") val contentGroups: List<String>? = null,
    @SerializedName("value") val value: List<FeedItem2>? = null,
    @SerializedName("excerpt") val excerpt: String? = null,
    @SerializedName("ckDateTime") val ckDateTime: CkDateTime? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(published)
        parcel.writeString(group)
        parcel.writeString(title)
        parcel.writeString(src)
        parcel.writeString(body)
        // Layout is flag 1, then the count, then each Tag2 written in place; a null list writes
        // only 0. An empty list writes 1 then 0 and reads back as an empty list, not null.
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach { tag2 -> tag2.writeToParcel(parcel, flags) }
        } else
            parcel.writeInt(0)
        parcel.writeString(type)
        parcel.writeString(date)
        if (dates != null) {
            parcel.writeInt(1)
            parcel.writeInt(dates.size)
            dates.forEach { dateRange -> dateRange.writeToParcel(parcel, flags) }
        } else
            parcel.writeInt(0)
        // writeStringList records null by itself, so no presence flag is written here;
        // createStringArrayList reverses it on the read side.
        parcel.writeStringList(contentGroups)
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value.size)
            value.forEach { feedItem2 -> feedItem2.writeToParcel(parcel, flags) }
        } else
            parcel.writeInt(0)
        parcel.writeString(excerpt)
        // A single object, so only the presence flag comes before it, with no count.
        if (ckDateTime != null) {
            parcel.writeInt(1)
            ckDateTime.writeToParcel(parcel, flags)
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Lists only the fields that are set
    override fun toString(): String {
        val list = ArrayList<String>()
        if (published != null) list.add("published=$published")
        if (group != null) list.add("group=$group")
        if (title != null) list.add("title=$title")
        if (src != null) list.add("src=$src")
        if (body != null) list.add("body=$body")
        // joinToString uses its default ", " separator, which is the same one that separates the
        // outer fields.
        if (tags != null) list.add("tags=${tags.joinToString()}")
        if (type != null) list.add("type=$type")
        if (date != null) list.add("date=$date")
        if (dates != null) list.add("dates=${dates.joinToString()}")
        if (contentGroups != null) list.add("contentGroups=${contentGroups.joinToString()}")
        if (value != null) list.add("value=${value.joinToString()}")
        if (excerpt != null) list.add("excerpt=$excerpt")
        if (ckDateTime != null) list.add("ckDateTime=$ckDateTime")
        // For example, a cell with only title "A" and type "news" prints CellData(title=A,
        // type=news).
        return "CellData(${list.joinToString(", ")})"
    }

    class Creator : Parcelable.Creator<CellData> {
        override fun createFromParcel(parcel: Parcel): CellData {
            // Reads must follow the writer's order exactly; a single read out of place shifts
            // every field after it.
            return CellData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The count written by writeToParcel sizes the list, and the loop reads
                    // exactly that many Tag2 records.
                    val size = parcel.readInt()
                    ArrayList<Tag2>(size).apply {
                        for (i in 0 until size)
                            // Tag2's creator comes from the kotlinx.parcelize parcelableCreator
                            // lookup, not from a CREATOR field like DateRange and FeedItem2.
                            add(parcelableCreator<Tag2>().createFromParcel(parcel))
                    }
                } else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<DateRange>(size).apply {
                        for (i in 0 until size)
                            add(DateRange.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<FeedItem2>(size).apply {
                        for (i in 0 until size)
                            add(FeedItem2.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                parcel.readString(),
                if (parcel.readInt() != 0)
                    CkDateTime.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CellData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellData> = Creator()
    }
}
