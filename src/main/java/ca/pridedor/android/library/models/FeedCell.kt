/*
 * Holds one feed cell read by Gson: a cell type and a CellData payload, either of which may be
 * null. The getters turn null into "" or a new CellData, while toString and the Parcel methods use
 * the raw fields.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedCell(
  @SerializedName("cellType")
  val _cellType: String? = null,

  @SerializedName("data")
  val _data: CellData? = null
): Parcelable {
  val cellType: String
    get() = _cellType ?: ""

  /**
   * While _data is null, each read builds a new CellData.
   */
  val data: CellData
    get() = _data ?: CellData()

  // Only non-null fields are listed
  override fun toString(): String {
    val list = ArrayList<String>()
    val cellType = _cellType
    if (cellType != null) {
      list.add("cellType=$cellType")
    }
    val data = _data
    if (data != null) {
      list.add("data=$data")
    }
    return "FeedCell(" + list.joinToString(", ") + ")"
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(_cellType)
    val data = _data
    // A 0/1 flag before CellData tells createFromParcel whether to read it, so both methods must
    // keep this order.
    if (data == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      data.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<FeedCell> {
    override fun createFromParcel(parcel: Parcel): FeedCell {
      return FeedCell(
        parcel.readString(),
        if (parcel.readInt() == 0) null else CellData.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<FeedCell?> = arrayOfNulls(size)
  }
}
