// Phone number text for the emergency alerts wizard: the calling code followed by the number in national format.
package utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * "+1" and "3065550100" give "+1 (306) 555-0100". Text that does not parse as a number is kept as
 * typed after the calling code.
 */
fun formatPhoneNumber(countryCode: String, number: String): String {
    val util = PhoneNumberUtil.getInstance()
    return try {
        val parsed = util.parse("$countryCode$number", null)
        "$countryCode ${util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)}"
    } catch (e: NumberParseException) {
        "$countryCode $number"
    }
}
