/*
 * Holds an id, a group name and a slug read by Gson from JSON.
 */
package ca.pridedor.android.library.models

import com.google.gson.annotations.SerializedName

data class Group (
    @SerializedName("id") val id: String,
    @SerializedName("group") val group: String,
    @SerializedName("slug") val slug: String
)
