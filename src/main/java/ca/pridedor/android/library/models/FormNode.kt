/*
 * Models one form node read by Gson, with text parts and a list of NodeInput fields, and passes it
 * between Android components as a Parcelable. The getters turn missing values into empty strings
 * or an empty ArrayList. The input list is written with a presence flag and a count, and each
 * NodeInput then writes and reads itself in turn.
 */
package ca.pridedor.android.library.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FormNode(@SerializedName("description") private val _description: String? = null,
               @SerializedName("footer") private val _footer: String? = null,
               @SerializedName("id") private val _id: String? = null,
               @SerializedName("header") private val _header: String? = null,
               @SerializedName("nodeInputs") private val _nodeInputs: ArrayList<NodeInput>? = null
) : Parcelable {

    val description: String get() {
        return _description ?: ""
    }

    val footer: String get() {
        return _footer ?: ""
    }

    val id: String get() {
        return _id ?: ""
    }

    val header: String get() {
        return _header ?: ""
    }

    /**
     * When the field is null, this returns a new ArrayList on each call, so items added to it are
     * not kept in the node.
     */
    val nodeInputs: ArrayList<NodeInput> get() {
        return _nodeInputs ?: ArrayList()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_description)
        parcel.writeString(_footer)
        parcel.writeString(_id)
        parcel.writeString(_header)
        // A flag of 0 marks a null list. Otherwise the flag is 1, followed by the size and then
        // each input; for example, 1, 3 and then three inputs.
        if (_nodeInputs == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(_nodeInputs.size)
            _nodeInputs.forEach { input ->
                input.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FormNode> {
        override fun createFromParcel(parcel: Parcel): FormNode {
            return FormNode(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The List built from the count is copied into an ArrayList to match the
                    // constructor's parameter type.
                    ArrayList(
                        List(parcel.readInt()) {
                            NodeInput.createFromParcel(parcel)
                        }
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<FormNode?> {
            return arrayOfNulls(size)
        }
    }
}
