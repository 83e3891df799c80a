/*
 * Wraps the UserData object that Gson reads from the response's "data" key.
 */
package ca.pridedor.android.library.models

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("data")
    val data: UserData
)
