/*
 * Models one comment on a support ticket, read from JSON by Gson and parcelable. Its replies nest
 * further comments, which forms a tree. The getters read null fields as empty values, and the
 * companion search walks the tree to find a comment by id.
 */
package ca.pridedor.android.library.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class SupportTicketComment(
    @SerializedName("id")
    private val _id: String? = null,
    @SerializedName("message")
    private val _message: String? = null,
    @SerializedName("timestamp")
    private val _timestamp: String? = null,
    @SerializedName("commenter")
    private val _commenter: SupportTicketCommenter? = null,
    @SerializedName("parents")
    private val _parents: ArrayList<String>? = null,
    @SerializedName("replies")
    private val _replies: ArrayList<SupportTicketComment>? = null
) : Parcelable {
    val id: String get() = _id ?: ""
    val message: String get() = _message ?: ""
    val timestamp: String get() = _timestamp ?: ""
    /**
     * A missing commenter yields a new commenter whose fields all read as empty strings.
     */
    val commenter: SupportTicketCommenter get() = _commenter ?: SupportTicketCommenter()
    val parents: ArrayList<String> get() = _parents ?: ArrayList()
    val replies: ArrayList<SupportTicketComment> get() = _replies ?: ArrayList()

    companion object {
        // Depth-first search through the comments and their nested replies.
        fun findComment(id: String, comments: ArrayList<SupportTicketComment>): SupportTicketComment? {
            for (comment in comments) {
                // A parent is checked before its replies, and earlier siblings before later ones,
                // so with duplicate ids the first one reached is returned.
                if (comment.id == id) {
                    return comment
                } else {
                    val subComment = findComment(id, comment.replies)
                    if (subComment != null) {
                        return subComment
                    }
                }
            }

            // Reached for an empty list, or when no comment anywhere in the tree has the id.
            return null
        }
    }
}
