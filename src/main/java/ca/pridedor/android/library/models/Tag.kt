/*
 * Represents a tag with an id, display text and slug, read from JSON and parcelable. Null fields
 * read as empty strings.
 */
package ca.pridedor.android.library.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class Tag(
    @SerializedName("id")
    private val _id: String? = null,
    @SerializedName("tag")
    private val _tag: String? = null,
    @SerializedName("slug")
    private val _slug: String? = null
) : Parcelable {
    val id: String get() = _id ?: ""
    val tag: String get() = _tag ?: ""
    val slug: String get() = _slug ?: ""

    override fun equals(other: Any?): Boolean {
        if (other is Tag) {
            // The tag text is ignored, so tags with the same id and slug are equal even when their
            // text differs.
            if (other.id == id && other.slug == slug) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        // Uses only id and slug, matching equals, so equal tags hash alike in sets and maps.
        var result = id.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }
}
