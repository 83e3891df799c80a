/*
 * A non-null, parcelable tag as a data class.
 */
package ca.pridedor.android.library.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag2(
    @SerializedName("id")
    val id: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("slug")
    val slug: String
): Parcelable  {
    /**
     * Puts each value in quotes.
     */
    override fun toString(): String {
        return "Tag2(id='$id', tag='$tag', slug='$slug')"
    }
}
