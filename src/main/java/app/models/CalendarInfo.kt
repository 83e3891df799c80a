// One device calendar (CalendarContract.Calendars row) offered by CalendarHelper.pickCalendar.
package app.models

/**
 * As a data class, it compares by both id and name.
 */
data class CalendarInfo(val id: Long, val name: String)
