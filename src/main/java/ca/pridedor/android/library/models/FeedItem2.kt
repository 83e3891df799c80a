/*
 * Holds one feed entry as Gson reads it: an id, a type, an order key and a list of FeedCell. The
 * getters turn null into "" or an empty list, and toString lists only the non-null raw fields. The
 * parcel form writes the three strings, then a 0/1 flag, a count and each cell through
 * FeedCell.writeToParcel.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedItem2(
  @SerializedName("dataId")
  val _dataId: String? = null,

  @SerializedName("type")
  val _type: String? = null,

  @SerializedName("orderKey")
  val _orderKey: String? = null,

  @SerializedName("feedCells")
  val _feedCells: List<FeedCell>? = null,
) : Parcelable {

  /**
   * Declared outside the constructor, so the data class's equals, hashCode and copy and the parcel
   * methods leave it out; it starts false.
   */
  var isLiked: Boolean = false

  val dataId:String get() {
    return _dataId ?: ""
  }

  val feedCells:List<FeedCell> get() {
    return _feedCells ?: emptyList()
  }

  val orderKey:String get() {
    return _orderKey ?: ""
  }

  val type:String get() {
    return _type ?: ""
  }

  // Only non-null fields are listed
  override fun toString(): String {
    val list = ArrayList<String>()
    val dataId = _dataId
    if (dataId != null) {
      list.add("dataId=$dataId")
    }
    val type = _type
    if (type != null) {
      list.add("type=$type")
    }
    val orderKey = _orderKey
    if (orderKey != null) {
      list.add("orderKey=$orderKey")
    }
    val cells = _feedCells
    if (cells != null) {
      // joinToString with its defaults separates the cells with ", " and uses each FeedCell's own
      // toString.
      list.add("feedCells=" + cells.joinToString())
    }
    return "FeedItem2(" + list.joinToString(", ") + ")"
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(_dataId)
    parcel.writeString(_type)
    parcel.writeString(_orderKey)

    val cells = _feedCells
    if (cells == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(cells.size)
      for (c in cells) {
        c.writeToParcel(parcel, flags)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<FeedItem2> {
    override fun createFromParcel(parcel: Parcel): FeedItem2 {
      val dataId = parcel.readString()
      val type = parcel.readString()
      val orderKey = parcel.readString()
      // Mirrors writeToParcel: flag 0 means null, otherwise a count n follows with n FeedCell
      // records, for example 1, 2, cell, cell.
      val feedCells = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        val list = ArrayList<FeedCell>(size)
        repeat(size) {
          list.add(FeedCell.CREATOR.createFromParcel(parcel))
        }
        list
      }

      return FeedItem2(
        _dataId = dataId,
        _type = type,
        _orderKey = orderKey,
        _feedCells = feedCells
      )
    }

    override fun newArray(size: Int): Array<FeedItem2?> = arrayOfNulls(size)
  }
}
