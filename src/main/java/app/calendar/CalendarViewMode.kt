// Display mode of the calendar grid: a whole month or a single week.
package app.calendar

/**
 * The ordinals follow the declaration order, so MONTH is 0 and WEEK is 1.
 */
enum class CalendarViewMode {
    MONTH,
    WEEK
}
