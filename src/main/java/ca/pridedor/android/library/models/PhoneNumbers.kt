/*
 * Holds one phone number record from JSON along with its status fields. isActive and isSMSStopped
 * are exact, case-sensitive string checks. Each is false for any other value, and isSMSStopped is
 * also false when twilioStatus is null.
 */
package ca.pridedor.android.library.models

import com.google.gson.annotations.SerializedName

data class PhoneNumbers (
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("type") val type: String,
    @SerializedName("status") val status: String,
    @SerializedName("agreementsAccepted") val agreementsAccepted: Boolean,
    @SerializedName("twilioStatus") val twilioStatus: String? = null,
    @SerializedName("registryNumber") val registryNumber: String? = null
) {
    val isActive: Boolean
        get() = status == "ACTIVE"

    val isSMSStopped: Boolean
        get() = twilioStatus == "sms_stopped"

}
