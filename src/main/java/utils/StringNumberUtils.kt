// Phone number text for the emergency alerts wizard: the number in international format, which starts with the
// calling code (a national format would carry a trunk prefix, such as the 8 of +7 numbers, into the digits sent).
package utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * "+1" and "3065550100" give "+1 306-555-0100"; "+7" and "9123456789" give "+7 912 345-67-89". Text
 * that does not parse as a number is kept as typed after the calling code.
 */
fun formatPhoneNumber(countryCode: String, number: String): String {
    val util = PhoneNumberUtil.getInstance()
    return try {
        // With a null default region the joined text must start with "+", so countryCode has to
        // carry it, or parse throws and the plain fallback is returned. Parsing does not validate,
        // so a number that parses but is invalid is still formatted.
        val parsed = util.parse("$countryCode$number", null)
        util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: NumberParseException) {
        "$countryCode $number"
    }
}
