/*
 * Describes the person who wrote a ticket comment, read from JSON by Gson and parcelable. Each
 * getter returns an empty string when the JSON left that field out, so callers get a String rather
 * than null.
 */
package ca.pridedor.android.library.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class SupportTicketCommenter(
    @SerializedName("firstName")
    private val _firstName: String? = null,
    @SerializedName("lastName")
    private val _lastName: String? = null,
    @SerializedName("fullName")
    private val _fullName: String? = null,
    @SerializedName("email")
    private val _email: String? = null,
    @SerializedName("role")
    private val _role: String? = null,
    @SerializedName("memberId")
    private val _memberId: String? = null
) : Parcelable {
    val firstName: String get() = _firstName ?: ""
    val lastName: String get() = _lastName ?: ""
    /**
     * Returned as sent, not built from firstName and lastName.
     */
    val fullName: String get() = _fullName ?: ""
    val email: String get() = _email ?: ""
    val role: String get() = _role ?: ""
    val memberId: String get() = _memberId ?: ""
}
