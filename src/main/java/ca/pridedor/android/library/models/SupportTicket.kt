/*
 * Holds one support ticket as Gson reads it from JSON, and as a Parcelable it can pass between
 * Android components. Each JSON field lands in a private nullable property, and the public getters
 * below turn a missing value into an empty string or an empty list.
 */
package ca.pridedor.android.library.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class SupportTicket(
    @SerializedName("id")
    private val _id: String? = null,
    @SerializedName("message")
    private val _message: String? = null,
    @SerializedName("type")
    private val _type: String? = null,
    @SerializedName("status")
    private val _status: String? = null,
    @SerializedName("timestamp")
    private val _timestamp: String? = null,
    @SerializedName("comments")
    private val _comments: ArrayList<SupportTicketComment>? = null
) : Parcelable {
    val id: String get() = _id ?: ""
    val message: String get() = _message ?: ""
    val type: String get() = _type ?: ""
    val status: String get() = _status ?: ""
    val timestamp: String get() = _timestamp ?: ""
    /**
     * When comments are absent, each call returns a new empty list, so items added to it are not
     * kept.
     */
    val comments: ArrayList<SupportTicketComment> get() = _comments ?: ArrayList()
}
