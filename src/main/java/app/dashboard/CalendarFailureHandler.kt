/*
 * Wraps a one-string callback whose behaviour depends on caseId. Case 0 reports a failed
 * add-to-device-calendar attempt, using the stored text as the feed id and the argument as the
 * reason. Any other case returns whichever of the stored text and the argument is longer.
 */
package app.dashboard

import com.brimelio.BrimeLio

class CalendarFailureHandler(
    private val text: String,
    private val caseId: Int,
) : (String) -> Any {
    override fun invoke(entry: String): Any {
        when (caseId) {
            0 -> {
                val reason = entry
                val feedId = text
                BrimeLio.capture(
                    event = "calendar_add_to_device_failed",
                    properties = mapOf("feed_id" to feedId, "reason" to reason)
                )
                return Unit
            }
            else -> {
                val item = entry
                val selection = text
                var bestMatch = selection
                if (item.isNotBlank()) {
                    // Ties go to the argument: with text "ab", entry "cd" gives "cd" but entry "a"
                    // keeps "ab".
                    if (item.length >= bestMatch.length) {
                        bestMatch = item
                    }
                } else {
                    bestMatch += item
                }
                return bestMatch
            }
        }
    }
}
