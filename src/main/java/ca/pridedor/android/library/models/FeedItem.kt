/*
 * Holds one feed item as Gson reads it from JSON: text fields, string lists, a CkDateTime, lists
 * of DateTimes and FormNode, and an approval flag. Every raw field is private and nullable except
 * _withApproval. The public getters replace null with "", an empty list or a new default object,
 * and type maps the raw string onto the Type enum. writeToParcel and createFromParcel must handle
 * the fields in the same order, with a 0/1 presence flag before each nullable object or object
 * list.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A plain class, not a data class, so equals and hashCode compare identity and toString is the
 * default.
 */
class FeedItem(
  @SerializedName("body")
  private val _body: String? = null,

  @SerializedName("closing_date")
  private val _closingDate: String? = null,

  @SerializedName("ckClosingDate")
  private val _ckClosingDate: CkDateTime? = null,

  @SerializedName("type")
  private val _type: String? = null,

  @SerializedName("position")
  private val _position: String? = null,

  @SerializedName("employer")
  private val _employer: String? = null,

  @SerializedName("location")
  private val _location: String? = null,

  @SerializedName("salary")
  private val _salary: String? = null,

  @SerializedName("external_url")
  private val _externalUrl: String? = null,

  @SerializedName("qualifications")
  private val _qualifications: ArrayList<String>? = null,

  @SerializedName("responsibilities")
  private val _responsibilities: ArrayList<String>? = null,

  @SerializedName("contact_info")
  private val _contact: String? = null,

  @SerializedName("dateTimes")
  private val _dateTimes: ArrayList<DateTimes>? = null,

  @SerializedName("attachment")
  private val _attachment: String? = null,

  @SerializedName("withApproval")
  private val _withApproval: Boolean = false,

  @SerializedName("formNodes")
  private val _formNodes: ArrayList<FormNode>? = null,

  @SerializedName("emails")
  private val _emails: ArrayList<String>? = null,
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * OTHER catches every raw type string that the type getter does not match.
   */
  enum class Type {
    FULL_TIME,
    PART_TIME,
    CONTRACT,
    SEASONAL,
    TEMPORARY,
    CASUAL,
    INTERNSHIP,
    APPRENTICESHIP,
    OTHER,
  }

  val attachment:String get() {
    return _attachment ?: ""
  }

  val contact:String get() {
    return _contact ?: ""
  }

  val dateTimes:ArrayList<DateTimes> get() {
    return _dateTimes ?: ArrayList()
  }

  /**
   * A function rather than a property like its neighbours. Like them, it returns a new empty list
   * when _emails is null, so anything added to that list is not kept.
   */
  fun getEmails():ArrayList<String>{
    return _emails ?: ArrayList()
  }

  val employer:String get() {
    return _employer ?: ""
  }

  val externalUrl:String get() {
    return _externalUrl ?: ""
  }

  val formNodes:ArrayList<FormNode> get() {
    return _formNodes ?: ArrayList()
  }

  val location:String get() {
    return _location ?: ""
  }

  val position:String get() {
    return _position ?: ""
  }

  val qualifications:ArrayList<String> get() {
    return _qualifications ?: ArrayList()
  }

  val responsibilities:ArrayList<String> get() {
    return _responsibilities ?: ArrayList()
  }

  val salary:String get() {
    return _salary ?: ""
  }

  /**
   * Matches the raw string exactly and case-sensitively: "FULLTIME" gives FULL_TIME, but
   * "FULL_TIME", "fulltime" or a null _type give OTHER.
   */
  val type:Type get() {
    return when (_type) {
      "FULLTIME" -> Type.FULL_TIME
      "PARTTIME" -> Type.PART_TIME
      "CONTRACT" -> Type.CONTRACT
      "SEASONAL" -> Type.SEASONAL
      "TEMPORARY" -> Type.TEMPORARY
      "CASUAL" -> Type.CASUAL
      "INTERNSHIP" -> Type.INTERNSHIP
      "APPRENTICESHIP" -> Type.APPRENTICESHIP
      else -> Type.OTHER
    }
  }

  val withApproval:Boolean get() {
    return _withApproval
  }

  val body:String get() {
    return _body ?: ""
  }

  val closingDate:String get() {
    return _closingDate ?: ""
  }

  /**
   * Each read builds a new CkDateTime while _ckClosingDate is null.
   */
  val ckClosingDate:CkDateTime get() {
    return _ckClosingDate ?: CkDateTime()
  }

  /**
   * The field order here is the wire format, and createFromParcel reads the same sequence. Adding,
   * removing or reordering a write needs the same change there, or every later read takes the
   * wrong bytes.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(_body)
    parcel.writeString(_closingDate)

    val ckClosingDate = _ckClosingDate
    if (ckClosingDate == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      ckClosingDate.writeToParcel(parcel, flags)
    }

    parcel.writeString(_type)
    parcel.writeString(_position)
    parcel.writeString(_employer)
    parcel.writeString(_location)
    parcel.writeString(_salary)
    parcel.writeString(_externalUrl)
    // writeStringList handles null itself and createStringArrayList gives null back, so the string
    // lists need no presence flag.
    parcel.writeStringList(_qualifications)
    parcel.writeStringList(_responsibilities)
    parcel.writeString(_contact)

    val dateTimes = _dateTimes
    // For a list of 3 DateTimes the parcel gets 1, 3, then three DateTimes records; for null it
    // gets only 0.
    if (dateTimes == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(dateTimes.size)
      for (dt in dateTimes) {
        dt.writeToParcel(parcel, flags)
      }
    }

    parcel.writeString(_attachment)
    // Written as 1 or 0, and createFromParcel treats any nonzero value as true.
    parcel.writeInt(if (_withApproval) 1 else 0)

    val formNodes = _formNodes
    if (formNodes == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(formNodes.size)
      for (node in formNodes) {
        node.writeToParcel(parcel, flags)
      }
    }

    parcel.writeStringList(_emails)
  }

  companion object CREATOR : Parcelable.Creator<FeedItem> {
    /**
     * Reads the values into locals in the exact writeToParcel order before building the item,
     * since named arguments alone don't fix the read order.
     */
    override fun createFromParcel(parcel: Parcel): FeedItem {
      val body = parcel.readString()
      val closingDate = parcel.readString()
      val ckClosingDate = if (parcel.readInt() == 0) {
        null
      } else {
        CkDateTime.CREATOR.createFromParcel(parcel)
      }
      val type = parcel.readString()
      val position = parcel.readString()
      val employer = parcel.readString()
      val location = parcel.readString()
      val salary = parcel.readString()
      val externalUrl = parcel.readString()
      val qualifications = parcel.createStringArrayList()
      val responsibilities = parcel.createStringArrayList()
      val contact = parcel.readString()

      val dateTimes = if (parcel.readInt() == 0) {
        null
      } else {
        // The count follows the presence flag, and the list is sized to it and filled by exactly
        // that many DateTimes reads.
        val size = parcel.readInt()
        val formList = ArrayList<DateTimes>(size)
        repeat(size) {
          formList.add(DateTimes.CREATOR.createFromParcel(parcel))
        }
        formList
      }

      val attachment = parcel.readString()
      val withApproval = parcel.readInt() != 0

      val formNodes = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        val formList = ArrayList<FormNode>(size)
        repeat(size) {
          formList.add(FormNode.CREATOR.createFromParcel(parcel))
        }
        formList
      }

      // Emails are read last because they were written last.
      val emails = parcel.createStringArrayList()

      return FeedItem(
        _body = body,
        _closingDate = closingDate,
        _ckClosingDate = ckClosingDate,
        _type = type,
        _position = position,
        _employer = employer,
        _location = location,
        _salary = salary,
        _externalUrl = externalUrl,
        _qualifications = qualifications,
        _responsibilities = responsibilities,
        _contact = contact,
        _dateTimes = dateTimes,
        _attachment = attachment,
        _withApproval = withApproval,
        _formNodes = formNodes,
        _emails = emails
      )
    }

    override fun newArray(size: Int): Array<FeedItem?> = arrayOfNulls(size)
  }
}
