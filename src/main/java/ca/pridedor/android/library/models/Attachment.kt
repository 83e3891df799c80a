/*
 * Models a file attachment read by Gson from JSON keys such as filePath and passed between Android
 * components as a Parcelable. Every stored field is nullable, and the public getters turn a
 * missing value into an empty string or 0L, so readers never see null. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order. fileSize gets a 1/0 flag
 * before it because writeLong cannot carry null.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Attachment(
    @SerializedName("filePath") private val _filePath: String? = null,
    @SerializedName("extension") private val _extension: String? = null,
    @SerializedName("mimeType") private val _mimeType: String? = null,
    @SerializedName("fileSize") private val _fileSize: Long? = null,
    @SerializedName("originalFileName") private val _originalFileName: String? = null,
    @SerializedName("displayName") private val _displayName: String? = null
) : Parcelable {

    /**
     * Because a null path reads back as an empty string, callers cannot tell an absent value from
     * a blank one.
     */
    val filePath: String
        get() {
            return _filePath ?: ""
        }
    val extension: String
        get() {
            return _extension ?: ""
        }
    val mimeType: String
        get() {
            return _mimeType ?: ""
        }
    val fileSize: Long
        get() {
            return _fileSize ?: 0L
        }
    val originalFileName: String
        get() {
            return _originalFileName ?: ""
        }
    val displayName: String
        get() {
            return _displayName ?: ""
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_filePath)
        parcel.writeString(_extension)
        parcel.writeString(_mimeType)
        // Writes flag 1 and then the value, or flag 0 alone; the reader checks the flag before it
        // calls readLong.
        if (_fileSize != null) {
            parcel.writeInt(1)
            parcel.writeLong(_fileSize)
        } else
            parcel.writeInt(0)
        parcel.writeString(_originalFileName)
        parcel.writeString(_displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            // Reads the fields in the order they were written: filePath, extension, mimeType,
            // flagged fileSize, originalFileName, displayName.
            return Attachment(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> = Creator()
    }

}
