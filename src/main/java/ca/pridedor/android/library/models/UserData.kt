// The "data" payload of the profile response: the user, their groups and phone numbers.
package ca.pridedor.android.library.models

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the three fields by these keys; the empty-list defaults apply when Kotlin code builds
 * the object without those arguments.
 */
data class UserData(
    @SerializedName("user") val user: User,
    @SerializedName("groups") val groups: ArrayList<Group> = ArrayList(),
    @SerializedName("phoneNumbers") val phoneNumbers: ArrayList<PhoneNumbers> = ArrayList()
)
