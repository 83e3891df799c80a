/*
 * Parses decimal text into Int or Long, returning null for empty, sign-only, non-digit or
 * out-of-range input; throwInvalidNumber throws a NumberFormatException quoting its input. Both
 * parsers build the value as a negative total, so the most negative value, which has no positive
 * twin, can be reached without overflow.
 */
package app.text

public fun throwInvalidNumber(input: String): Nothing {
    throw NumberFormatException("Invalid number format: '$input'")
}

public fun parseInt(s: String): Int? {
    require(10 in Character.MIN_RADIX..Character.MAX_RADIX)
    val length = s.length
    if (length != 0) {
        var index = 0
        val firstChar = s[0]
        var limit: Int
        val isNegative: Int
        // Any first character at or above '0', letters included, is taken as a digit; the loop
        // then rejects non-digits.
        if (firstChar >= '0') {
            isNegative = 0
            limit = -2147483647
        } else if (length == 1) {
            return null
        } else {
            if (firstChar == '+') {
                isNegative = 0
                limit = -2147483647
            } else {
                if (firstChar != '-') {
                    return null
                }
                isNegative = -1
                // Only a leading minus lets the limit reach Integer.MIN_VALUE; other input stops
                // at -2147483647, whose negation is Int.MAX_VALUE.
                limit = Integer.MIN_VALUE
            }
            index = 1
        }
        // Digits accumulate as a negative total; the overflow bound is narrowed to the real limit on first need.
        var total = 0
        var limitBeforeMultiply: Int = -59652323
        while (index < length) {
            // Character.digit also accepts non-ASCII Unicode decimal digits.
            val digit = Character.digit(s[index], 10)
            if (digit < 0) {
                return null
            }
            // Once total drops below the starting bound, it is compared with limit / 10, so total
            // * 10 cannot wrap; dropping below the narrowed bound means the number is too long.
            if (total < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                    return null
                }
                limitBeforeMultiply = limit / 10
                if (total < limitBeforeMultiply) {
                    return null
                }
            }
            val product = total * 10
            // For "2147483648", total -214748364 gives product -2147483640, below limit + 8 =
            // -2147483639, so null; for "-2147483648", limit + 8 = -2147483640, and total reaches
            // Integer.MIN_VALUE.
            if (product < limit + digit) {
                return null
            }
            total = product - digit
            index++
        }
        // For "-12" total is -12 and is returned as is; other input is negated, so "+7" gives 7.
        return if (isNegative != 0) total else -total
    }
    return null
}

public fun parseLong(s: String): Long? {
    require(10 in Character.MIN_RADIX..Character.MAX_RADIX)
    val length = s.length
    if (length != 0) {
        var index = 0
        val firstChar = s[0]
        val limit: Long
        val isNegative: Int
        if (firstChar >= '0') {
            isNegative = 0
            limit = -9223372036854775807L
        } else if (length == 1) {
            return null
        } else {
            if (firstChar == '+') {
                isNegative = 0
                limit = -9223372036854775807L
            } else {
                if (firstChar != '-') {
                    return null
                }
                isNegative = -1
                limit = Long.MIN_VALUE
            }
            index = 1
        }
        // Digits accumulate as a negative total; the overflow bound is narrowed to the real limit on first need.
        var total = 0L
        var limitBeforeMultiply: Long = -256204778801521550L
        while (index < length) {
            val digit = Character.digit(s[index], 10)
            if (digit < 0) {
                return null
            }
            if (total < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null
                }
                limitBeforeMultiply = limit / 10
                if (total < limitBeforeMultiply) {
                    return null
                }
            }
            val j = total * 10
            val k = digit.toLong()
            // Same bound check as in parseInt, on Long values: total * 10 - digit must not go
            // below limit.
            if (j < limit + k) {
                return null
            }
            total = j - k
            index++
        }
        return if (isNegative != 0) total else -total
    }
    return null
}
