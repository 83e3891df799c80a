/*
 * Does one of two jobs, chosen by the private type field that only the two public constructors
 * set. The calendar branch finds a closing instant and a time zone, turns that day into an all-day
 * span and inserts it through the content resolver. It then posts a toast back to the UI thread,
 * which lets it run on the worker thread that ArticleFeedAction starts. The other branch compares
 * a start time with now and launches MainLibLauncher on the activity's lifecycle scope.
 */
package app.ui.callbacks

import android.content.ContentValues
import android.provider.CalendarContract
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.tasks.MainLibLauncher
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.MainLibActivity
import ca.pridedor.android.ochapowace.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * type 0: adds an all-day event for the feed's closing date to the calendar with id [value]
 * type 1: launches MainLibLauncher with what is left of one second since the time [value]
 */
class CalendarEventTask private constructor(
    val type: Int,
    val value: Long,
    val host: Any
) : () -> Any {

    /**
     * Type 1: value is a start time in epoch milliseconds, compared with the current time when
     * invoked.
     */
    constructor(value: Long, host: MainLibActivity) : this(1, value, host)

    /**
     * Type 0: value is the calendar id written into the event row.
     */
    constructor(host: ArticleViewerActivity, value: Long) : this(0, value, host)

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val activity = host as ArticleViewerActivity
                val closingDate = activity.feed.feedItem.ckClosingDate
                val isoDate = closingDate.utcISO
                val targetTimezoneId: String
                val eventTimeMillis: Long
                // A non-empty UTC ISO string is preferred; the plain closingDate string is parsed
                // only when that string is null or empty.
                if (isoDate?.isNotEmpty() == true) {
                    val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                    utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                    // A null parse result ends the task with no row inserted and no toast.
                    val parsedUtc = utcFormat.parse(isoDate) ?: return Unit
                    eventTimeMillis = parsedUtc.time
                    val timezoneString = closingDate.timezone
                    // A missing or empty zone id falls back to the device default zone.
                    targetTimezoneId = if (timezoneString == null || timezoneString.isEmpty()) {
                        TimeZone.getDefault().id
                    } else {
                        timezoneString
                    }
                } else {
                    // This formatter keeps the default zone, so the quoted Z is matched as text
                    // and the value is read as device-local time, the same zone picked below.
                    val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                    val closingDate2 = localFormat.parse(activity.feed.feedItem.closingDate) ?: return Unit
                    eventTimeMillis = closingDate2.time
                    targetTimezoneId = TimeZone.getDefault().id
                }
                // TimeZone.getTimeZone returns GMT for an id it does not know, so an unrecognised
                // feed zone puts the day boundaries in GMT.
                val targetTimezone = TimeZone.getTimeZone(targetTimezoneId)
                val startCalInTargetTz = Calendar.getInstance(targetTimezone)
                startCalInTargetTz.timeInMillis = eventTimeMillis
                // Both calendars start from the same instant in the target zone. They differ only
                // in the values set for the hour and minute, so both fall on the closing instant's
                // day.
                startCalInTargetTz.set(Calendar.HOUR_OF_DAY, 0)
                startCalInTargetTz.set(Calendar.MINUTE, 0)
                val endCalInTargetTz = Calendar.getInstance(targetTimezone)
                endCalInTargetTz.timeInMillis = eventTimeMillis
                // Seconds and milliseconds keep their parsed values, so a closing time of
                // 14:30:15.250 gives a span from 00:00:15.250 to 23:59:15.250 on that day.
                endCalInTargetTz.set(Calendar.HOUR_OF_DAY, 23)
                endCalInTargetTz.set(Calendar.MINUTE, 59)
                val calendarEventValues = ContentValues()
                calendarEventValues.put("dtstart", startCalInTargetTz.timeInMillis)
                calendarEventValues.put("dtend", endCalInTargetTz.timeInMillis)
                calendarEventValues.put("allDay", true)
                calendarEventValues.put("title", "${activity.feed.headline} - ${activity.feed.feedItem.position}")
                calendarEventValues.put("description", activity.getString(R.string.label_job_cal_title, activity.feed.feedItem.position))
                calendarEventValues.put("calendar_id", value)
                calendarEventValues.put("eventTimezone", targetTimezoneId)
                activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, calendarEventValues)
                // The toast has to go through runOnUiThread because this branch runs on a worker
                // thread.
                activity.runOnUiThread(ArticleViewerUpdater(activity, 0))
                return Unit
            }
            else -> {
                val activity = host as MainLibActivity
                val lifecycleScope2 = MainLibActivity.DEFAULT_INT
                // For example, a start 300 ms ago gives a delay of 700; once more than a second
                // has passed, the value passed on is negative.
                val elapsedMs = System.currentTimeMillis() - value
                activity.lifecycleScope.launch { MainLibLauncher(1000L - elapsedMs, activity).launch() }
                return Unit
            }
        }
    }
}
