/*
 * Describes one form input read by Gson and passed between Android components as a Parcelable. The
 * raw type string is mapped to the NodeInputType enum on each read. The other getters replace null
 * with empty values. writeToParcel and createFromParcel must keep the same seven-field order.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NodeInput(
    @SerializedName("type") private val _type: String? = null,
    @SerializedName("placeholder") private val _placeholder: String? = null,
    @SerializedName("description") private val _description: String? = null,
    @SerializedName("values") private val _values: ArrayList<String>? = null,
    @SerializedName("id") private val _id: String? = null,
    @SerializedName("label") private val _label: String? = null,
    @SerializedName("isRequired") private val _isRequired: Boolean = false
) : Parcelable {

    /**
     * Matching is exact and case-sensitive, so null, lowercase text or any unlisted value such as
     * input gives UNKNOWN.
     */
    val type: NodeInputType
        get() = when (_type) {
            "NONINPUTTEXT" -> NodeInputType.NONINPUTTEXT
            "INPUT" -> NodeInputType.INPUT
            "TEXTAREA" -> NodeInputType.TEXTAREA
            "NUMBER" -> NodeInputType.NUMBER
            "SINGLESELECT" -> NodeInputType.SINGLESELECT
            "MULTISELECT" -> NodeInputType.MULTISELECT
            "TIME" -> NodeInputType.TIME
            "DATE" -> NodeInputType.DATE
            "DATETIME" -> NodeInputType.DATETIME
            "TOGGLE" -> NodeInputType.TOGGLE
            "SIGNATURE" -> NodeInputType.SIGNATURE
            else -> NodeInputType.UNKNOWN
        }

    /**
     * This keeps the raw text, which still shows the values that type reduced to UNKNOWN.
     */
    val typeAsString: String
        get() {
            return _type ?: ""
        }

    val placeholder: String
        get() {
            return _placeholder ?: ""
        }

    val description: String
        get() {
            return _description ?: ""
        }

    /**
     * When the field is null, this returns a new ArrayList on each call, so changes made to it are
     * lost.
     */
    val values: ArrayList<String>
        get() {
            return _values ?: ArrayList()
        }

    val id: String
        get() {
            return _id ?: ""
        }

    val label: String
        get() {
            return _label ?: ""
        }

    val isRequired: Boolean
        get() {
            return _isRequired
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_type)
        parcel.writeString(_placeholder)
        parcel.writeString(_description)
        // writeStringList records a null list distinctly, so createStringArrayList below reads
        // back null rather than an empty list.
        parcel.writeStringList(_values)
        parcel.writeString(_id)
        parcel.writeString(_label)
        // The Boolean travels as an int, 1 for true and 0 for false, and is read back with != 0.
        parcel.writeInt(if(_isRequired) 1 else 0)
    }

    enum class NodeInputType {
        NONINPUTTEXT,
        INPUT,
        TEXTAREA,
        NUMBER,
        SINGLESELECT,
        MULTISELECT,
        TIME,
        DATE,
        DATETIME,
        TOGGLE,
        SIGNATURE,
        /**
         * This is the fallback for any type text that the type getter does not list.
         */
        UNKNOWN,
    }

    companion object CREATOR : Parcelable.Creator<NodeInput> {
        override fun createFromParcel(parcel: Parcel): NodeInput {
            // The arguments follow the constructor order, which is the same as the write order
            // above.
            return NodeInput(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NodeInput?> {
            return arrayOfNulls(size)
        }
    }
}
