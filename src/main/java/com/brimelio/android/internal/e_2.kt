/*
 * Acts as a two-argument function object whose behaviour is picked by k, with l holding the
 * receiver or captured data each branch needs. Branch 0 forwards two strings to a static helper on
 * BrimeLioPushSubscriptionIntegration. Branch 1 moves the calendar fragment to a new month.
 * Branches 2 and 3 search a char sequence from a start index and return the match index paired
 * with its length. Any other k checks a coroutine context element against the collector's context
 * and folds a count.
 */
package com.brimelio.android.internal

import ac.h_2
import ad.u_2
import com.brimelio.BrimeLio
import app.dashboard.DashboardCalendarFragment
import java.util.Locale
import vc.a1_2
import vc.b1_2
import vc.f1_2
import vc.m_2

/**
 * Each argument is cast with as, so an l, first or second that does not fit the type its branch
 * expects throws ClassCastException.
 */
class e_2(val l: Any?, val k: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (k) {
            0 -> BrimeLioPushSubscriptionIntegration.a(
                l as BrimeLioPushSubscriptionIntegration, first as String, second as String
            )
            1 -> {
                val fragment = l as DashboardCalendarFragment
                val newYear = first as Int
                val newMonth = second as Int

                // Detect navigation direction
                val isNavigatingBack = newYear < fragment.currentYear ||
                    (newYear == fragment.currentYear && newMonth <= fragment.currentMonth)
                // Equal year and month counts as back, so with current year 10 and month 3, a new
                // 10/3 logs prev and 10/4 logs next; months are treated as zero-based, so month 0
                // is logged as -01.
                val direction = if (isNavigatingBack) "prev" else "next"

                // Track month navigation
                BrimeLio.capture(
                    "calendar_navigate_month",
                    properties = mapOf(
                        "direction" to direction,
                        "target_month" to String.format(Locale.US, "%04d-%02d", newYear, newMonth + 1)
                    )
                )

                // Clear the "today" scroll flag
                fragment.scrollToToday = false

                // The day always resets to 1, and these fields are updated before the rebuild and
                // fetch below are called.
                fragment.currentYear = newYear
                fragment.currentMonth = newMonth
                fragment.currentDay = 1

                // A null binding skips only the grid update; the state, pending date and fetch
                // still change.
                val cal = fragment.binding?.calendarGrid

                // Update the custom grid
                cal?.setSelectedDate(newYear, newMonth, 1)

                fragment.pendingDate = Triple(newYear, newMonth, 1)
                fragment.rebuildAdapterItems()
                // The start and end arguments are the same year and month, so only the new month
                // is requested.
                fragment.fetchMonthRange(newYear, newMonth, newYear, newMonth, true)
                Unit
            }
            2 -> (l as CharArray).let { chars ->
                val charSequence = first as CharSequence
                val start = second as Int
                // The search is case-sensitive and matches a single char, so the length is always
                // 1; with no match the result is null.
                val index = charSequence.indexOfAny(chars, start, false)
                if (index < 0) null else {
                    index to 1
                }
            }
            // Finds the first of the strings at or after start, as its index and length
            3 -> (l as List<String>).let { strings ->
                val charSequence = first as CharSequence
                val start = second as Int
                // The single-string path uses indexOf; the trailing let turns the matched string
                // into its length.
                if (strings.size == 1) {
                    val string = strings.single()
                    val index = charSequence.indexOf(string, start, false)
                    if (index < 0) null else index to string
                } else {
                    // A negative start is clamped to 0, and the range includes length itself. At
                    // each index the first string in list order that matches wins, not the
                    // longest: for strings a and ab on text ab from 0, the result is 0 to 1.
                    val indices: IntProgression =
                        if (start < 0) 0..charSequence.length else start..charSequence.length
                    indices.asSequence()
                        .map { index ->
                            index to (strings.find { it.regionMatches(0, charSequence, index, it.length, false) } ?: return@map null)
                        }
                        .filterNotNull()
                        .firstOrNull() ?: null
                }
            }?.let { (index, string) -> index to string.length }
            // Checks that the element comes from the collecting coroutine's context
            else -> (l as zc.l)
                .let { collector ->
                    val count = first as Int
                    // The same key is looked up in collector.l through z, and the two values are
                    // compared by identity.
                    val element = second as h_2
                    val elementKey = element.key
                    val elementValue = collector.l.z(elementKey)
                    if (elementKey === a1_2.k) {
                        val expectedJob = elementValue as b1_2?
                        var emissionJob: b1_2? = element as b1_2
                        while (true) {
                            if (emissionJob == null) break
                            // The walk moves to each parent through f1_2.l, stopping at null, at
                            // expectedJob, or at an element that is not a u_2.
                            if (emissionJob === expectedJob || emissionJob !is u_2) break
                            emissionJob = (f1_2.l.get(emissionJob) as m_2?)?.parent
                        }
                        // If the walk ended anywhere but expectedJob, error throws
                        // IllegalStateException.
                        if (emissionJob !== expectedJob) {
                            error(
                                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionJob, expected child of $expectedJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                            )
                        }
                        when {
                            // A null expected job leaves count unchanged; otherwise count 2
                            // becomes 3.
                            expectedJob == null -> count
                            else -> count + 1
                        }
                    } else {
                        when {
                            // A mismatched element yields Int.MIN_VALUE instead of a count.
                            element !== elementValue -> Int.MIN_VALUE
                            else -> count + 1
                        }
                    }
                }
        }
    }
}
