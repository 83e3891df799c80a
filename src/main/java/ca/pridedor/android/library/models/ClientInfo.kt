/*
 * Wraps an optional ClientData so it can travel in a Parcel. writeToParcel writes a 1/0 presence
 * flag and then calls ClientData's own writeToParcel. Creator reads the flag to decide whether to
 * call ClientData.CREATOR or leave data null. Write and read must stay in that order.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

class ClientInfo(val data: ClientData? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ClientInfo> {
        override fun createFromParcel(parcel: Parcel): ClientInfo {
            return ClientInfo(
                if (parcel.readInt() != 0) ClientData.CREATOR.createFromParcel(
                    parcel
                ) else null
            )
        }

        override fun newArray(size: Int): Array<ClientInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientInfo> = Creator()
    }
}
