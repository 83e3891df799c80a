/*
 * Wraps a compiled java.util.regex.Pattern, building its flags by OR-ing option values, and offers
 * whole-input matching and removal of every match.
 */
package app.text

import java.io.Serializable
import java.util.regex.Pattern

class Regex(val pattern: Pattern) : Serializable {

    constructor(regex: String, options: Set<RegexOption>)
    : this(
        Pattern.compile(
            regex, withUnicodeCase(options.fold(0, { accumulator, option ->
                accumulator or option.value
            }))
        )
    )

    constructor(regex: String)
    : this(Pattern.compile(regex))

    constructor(regex: String, option: RegexOption) : this(
        Pattern.compile(
            regex,
            withUnicodeCase(option.value)
        )
    )

    /**
     * Succeeds only if the entire input matches, not just a part of it.
     */
    fun matches2(input: String): Boolean {
        return pattern.matcher(input).matches()
    }

    fun removeAllMatches(input: CharSequence): String {
        val matcher = pattern.matcher(input)
        // An empty replacement deletes each match, so "a1b2" with pattern \d gives "ab".
        return matcher.replaceAll("")
    }

    override fun toString(): String {
        return pattern.toString()
    }

    companion object {
        // Case-insensitive matching also turns on Unicode-aware case folding.
        private fun withUnicodeCase(flags: Int): Int {
            return if ((flags and Pattern.CASE_INSENSITIVE) != 0) flags or Pattern.UNICODE_CASE else flags
        }
    }

}
