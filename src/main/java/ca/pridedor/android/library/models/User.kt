/*
 * Holds a user's email, names and username as Gson reads them, all non-null without defaults.
 */
package ca.pridedor.android.library.models

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("fullName")
    val fullName: String
)
