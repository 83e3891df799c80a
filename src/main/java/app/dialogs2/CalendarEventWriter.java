/*
 * Turns each date/time entry on a feed's item into one calendar row, inserted through the
 * ContentResolver into the calendar given by calendarId, then reports the outcome. invoke walks
 * the entries in order. Entries with a Ck date take their instants from UTC ISO strings and a
 * resolved zone. The rest combine a local date string with start and end time strings. Each entry
 * yields at most one insert, with headline, body and location copied from the same feed. The Toast
 * and onDone, or on failure the callback through CallbackNotifier, are posted to the UI thread of
 * activity.
 */
package app.dialogs2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import android.widget.Toast;

import ca.pridedor.android.ochapowace.R;

import ca.pridedor.android.library.models.CkDateTime;
import ca.pridedor.android.library.models.DateTimes;
import ca.pridedor.android.library.models.Feed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Writes one calendar event per usable date/time entry on a feed item.
 */
public final class CalendarEventWriter implements Function0 {
    /**
     * Source of the headline, body, location and date/time list; getFeedItem is read again for
     * each inserted row.
     */
    public final Feed feed;
    public final ContentResolver contentResolver;
    public final FragmentActivity activity;
    /**
     * Stored as every row's calendar_id, so all events from one run land in the same calendar.
     */
    public final long calendarId;
    /**
     * Optional; runs on the UI thread after the success Toast and is skipped when null. It is not
     * called when an exception ends the run.
     */
    public final Function0 onDone;
    /**
     * Optional; receives "error" or "permission_denied" through CallbackNotifier when invoke
     * fails, and is not called on success.
     */
    public final Function1 callback;

    /**
     * Only stores the arguments; nothing is read or written until invoke runs.
     */
    public CalendarEventWriter(Feed feed,
                               ContentResolver contentResolver,
                               FragmentActivity activity,
                               long calendarId,
                               Function0 onDone,
                               Function1 callback) {
        this.feed = feed;
        this.contentResolver = contentResolver;
        this.activity = activity;
        this.calendarId = calendarId;
        this.onDone = onDone;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Copies the fields into final locals, which the success lambda posted at the end
        // captures.
        final Feed feed = this.feed;
        final ContentResolver contentResolver = this.contentResolver;
        final FragmentActivity activity = this.activity;
        final long calendarId = this.calendarId;
        final Function0 onDone = this.onDone;
        final Function1 callback = this.callback;

        // An exception from parsing, a null string or an insert stops the loop at that entry. Rows
        // already inserted stay, and the catch blocks report the failure instead of showing the
        // Toast.
        try {
            ArrayList<DateTimes> dateTimes = feed.getFeedItem().getDateTimes();
            // The pattern quotes the Z, so it matches a literal Z rather than reading an offset;
            // the UTC zone set on the next line is what makes the digits read as UTC.
            SimpleDateFormat ckIsoUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);
            ckIsoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Same pattern but with no zone set, so a date string's fields are read in the device
            // default zone.
            SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);

            for (DateTimes dateTime : dateTimes) {
                    CkDateTime ckDate = dateTime.getCkDate();
                    // Entries with a Ck date use the UTC-instant path; all others go to the
                    // local-string path in the else branch.
                    if (ckDate != null) {
                        // Timestamps are UTC ISO strings; parse them directly
                        String timezone = null;
                        // The zone is taken from the Ck date first, then from the Ck start, then
                        // from the device default. An empty string counts as absent at each step.
                        CkDateTime ckDateInfo = dateTime.getCkDate();
                        if (ckDateInfo != null) {
                            String tz = ckDateInfo.getTimezone();
                            if (tz != null && tz.length() > 0) {
                                timezone = tz;
                            }
                        }
                        if (timezone == null) {
                            CkDateTime ckStart = dateTime.getCkStartTime();
                            if (ckStart != null) {
                                String tz = ckStart.getTimezone();
                                if (tz != null && tz.length() > 0) {
                                    timezone = tz;
                                }
                            }
                        }
                        if (timezone == null) {
                            timezone = TimeZone.getDefault().getID();
                        }
                        // An empty UTC string is treated as missing, the same as null, for start,
                        // end and date alike.
                        String startUtc = null;
                        CkDateTime ckStart2 = dateTime.getCkStartTime();
                        if (ckStart2 != null) {
                            String u = ckStart2.getUtcISO();
                            if (u != null && u.length() > 0) startUtc = u;
                        }
                        String endUtc = null;
                        CkDateTime ckEnd = dateTime.getCkEndTime();
                        if (ckEnd != null) {
                            String u = ckEnd.getUtcISO();
                            if (u != null && u.length() > 0) endUtc = u;
                        }
                        String dateUtc = null;
                        CkDateTime ckDateForStamp = dateTime.getCkDate();
                        if (ckDateForStamp != null) {
                            String u = ckDateForStamp.getUtcISO();
                            if (u != null && u.length() > 0) dateUtc = u;
                        }
                        Long startMillis = null;
                        if (startUtc != null) {
                            // parse throws ParseException on text it cannot match, which ends the
                            // whole run in the generic catch.
                            Date parsed = ckIsoUtcFormat.parse(startUtc);
                            if (parsed != null) startMillis = parsed.getTime();
                        }
                        Long endMillis = null;
                        if (endUtc != null) {
                            Date parsed = ckIsoUtcFormat.parse(endUtc);
                            if (parsed != null) endMillis = parsed.getTime();
                        }
                        // An entry without a usable Ck date instant is skipped, even when both
                        // start and end parsed.
                        if (dateUtc == null) {
                            continue;
                        }
                        Long dateMillis = null;
                        Date parsedDate = ckIsoUtcFormat.parse(dateUtc);
                        if (parsedDate != null) dateMillis = parsedDate.getTime();
                        if (dateMillis == null) {
                            continue;
                        }

                        // Branches on which bounds parsed: both, start only, neither (all-day), or
                        // end only.
                        if (startMillis != null && endMillis != null) {
                            // Both instants are stored as parsed and tagged with the resolved
                            // zone.
                            ContentValues values = new ContentValues();
                            values.put("dtstart", startMillis);
                            values.put("dtend", endMillis);
                            values.put("title", feed.getHeadline());
                            values.put("description", feed.getFeedItem().getBody());
                            values.put("calendar_id", Long.valueOf(calendarId));
                            values.put("eventTimezone", timezone);
                            values.put("eventLocation", feed.getFeedItem().getLocation());
                            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        } else if (startMillis != null) {
                            // With no end, the event runs to 23:59 of the Ck date's day in the
                            // event zone, not the start's day. Seconds and milliseconds stay as
                            // parsed, so 14:30:15.250 becomes 23:59:15.250.
                            Calendar endOfDayStamp = Calendar.getInstance(TimeZone.getTimeZone(timezone));
                            endOfDayStamp.setTimeInMillis(dateMillis);
                            endOfDayStamp.set(Calendar.HOUR_OF_DAY, 23);
                            endOfDayStamp.set(Calendar.MINUTE, 59);
                            ContentValues values = new ContentValues();
                            values.put("dtstart", startMillis);
                            values.put("dtend", Long.valueOf(endOfDayStamp.getTimeInMillis()));
                            values.put("title", feed.getHeadline());
                            values.put("description", feed.getFeedItem().getBody());
                            values.put("calendar_id", Long.valueOf(calendarId));
                            values.put("eventTimezone", timezone);
                            values.put("eventLocation", feed.getFeedItem().getLocation());
                            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        } else if (endMillis == null) {
                            // With neither start nor end, this is an all-day event from 00:00 to
                            // 23:59 UTC of the Ck date's day in the event zone, as all-day
                            // events are stored in UTC.
                            TimeZone tz = TimeZone.getTimeZone(timezone);
                            // localDay only supplies the year, month and day as seen in the event
                            // zone.
                            Calendar localDay = Calendar.getInstance(tz);
                            localDay.setTimeInMillis(dateMillis);
                            Calendar dayStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            // clear zeroes every field, including seconds and milliseconds, so
                            // dayStart is exactly midnight UTC of that date. Without it, the
                            // current time's hour and smaller fields would remain.
                            dayStart.clear();
                            dayStart.set(localDay.get(Calendar.YEAR), localDay.get(Calendar.MONTH), localDay.get(Calendar.DAY_OF_MONTH));
                            // Cloned so that setting the end hour does not move dayStart; dayEnd
                            // comes out as 23:59:00.000 UTC of the same date.
                            Calendar dayEnd = (Calendar) dayStart.clone();
                            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                            dayEnd.set(Calendar.MINUTE, 59);
                            ContentValues values = new ContentValues();
                            values.put("dtstart", Long.valueOf(dayStart.getTimeInMillis()));
                            values.put("dtend", Long.valueOf(dayEnd.getTimeInMillis()));
                            // The all-day row uses UTC as eventTimezone, which matches its
                            // UTC-midnight start.
                            values.put("allDay", Boolean.TRUE);
                            values.put("title", feed.getHeadline());
                            values.put("description", feed.getFeedItem().getBody());
                            values.put("calendar_id", Long.valueOf(calendarId));
                            values.put("eventTimezone", "UTC");
                            values.put("eventLocation", feed.getFeedItem().getLocation());
                            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        } else {
                            // End only: the start is 00:00 of the Ck date's day in the event zone,
                            // and dateMillis's seconds and milliseconds are kept. A Ck instant at
                            // 14:30:15.250 gives 00:00:15.250.
                            Calendar startOfDayStamp = Calendar.getInstance(TimeZone.getTimeZone(timezone));
                            startOfDayStamp.setTimeInMillis(dateMillis);
                            startOfDayStamp.set(Calendar.HOUR_OF_DAY, 0);
                            startOfDayStamp.set(Calendar.MINUTE, 0);
                            ContentValues values = new ContentValues();
                            values.put("dtstart", Long.valueOf(startOfDayStamp.getTimeInMillis()));
                            values.put("dtend", endMillis);
                            values.put("title", feed.getHeadline());
                            values.put("description", feed.getFeedItem().getBody());
                            values.put("calendar_id", Long.valueOf(calendarId));
                            values.put("eventTimezone", timezone);
                            values.put("eventLocation", feed.getFeedItem().getLocation());
                            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        }
                    } else {
                        // getDate, getStartTime and getEndTime must not be null here, since a null
                        // throws and is reported as "error". An empty date skips the entry.
                        String dateStr = dateTime.getDate();
                        Date datePart = (dateStr.length() == 0) ? null : isoDateFormat.parse(dateStr);
                        // Local times
                        if (datePart == null) {
                            // Ignore
                        } else {
                            Calendar startCal = null;
                            Calendar endCal = null;

                            String startTimeStr = dateTime.getStartTime();
                            if (startTimeStr.length() != 0) {
                                // The time string is parsed as a UTC instant, and only its hour
                                // and minute, read in the device default zone, are copied onto the
                                // date. In a zone at UTC-6, a string ending T14:30:00.000Z sets
                                // 08:30.
                                Date startTimePart = ckIsoUtcFormat.parse(startTimeStr);
                                if (startTimePart != null) {
                                    Calendar timeParts = Calendar.getInstance();
                                    timeParts.setTime(startTimePart);
                                    Calendar dateCal = Calendar.getInstance();
                                    // Seconds and milliseconds come from datePart, not from the
                                    // time string.
                                    dateCal.setTime(datePart);
                                    dateCal.set(Calendar.HOUR_OF_DAY, timeParts.get(Calendar.HOUR_OF_DAY));
                                    dateCal.set(Calendar.MINUTE, timeParts.get(Calendar.MINUTE));
                                    startCal = dateCal;
                                }
                            }

                            String endTimeStr = dateTime.getEndTime();
                            if (endTimeStr.length() != 0) {
                                Date endTimePart = ckIsoUtcFormat.parse(endTimeStr);
                                if (endTimePart != null) {
                                    Calendar timeParts = Calendar.getInstance();
                                    timeParts.setTime(endTimePart);
                                    Calendar dateCal = Calendar.getInstance();
                                    dateCal.setTime(datePart);
                                    dateCal.set(Calendar.HOUR_OF_DAY, timeParts.get(Calendar.HOUR_OF_DAY));
                                    dateCal.set(Calendar.MINUTE, timeParts.get(Calendar.MINUTE));
                                    endCal = dateCal;
                                }
                            }

                            // Timed local events carry the device default zone, the zone these
                            // calendars were built in; all-day events carry UTC.
                            if (startCal != null && endCal != null) {
                                ContentValues values = new ContentValues();
                                values.put("dtstart", Long.valueOf(startCal.getTimeInMillis()));
                                values.put("dtend", Long.valueOf(endCal.getTimeInMillis()));
                                values.put("title", feed.getHeadline());
                                values.put("description", feed.getFeedItem().getBody());
                                values.put("calendar_id", Long.valueOf(calendarId));
                                values.put("eventTimezone", TimeZone.getDefault().getID());
                                values.put("eventLocation", feed.getFeedItem().getLocation());
                                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                            } else if (startCal != null) {
                                // Start only: the end is 23:59 of the same device-zone day. It is
                                // cloned so that startCal keeps its time.
                                Calendar endStamp = (Calendar) startCal.clone();
                                endStamp.set(Calendar.HOUR_OF_DAY, 23);
                                endStamp.set(Calendar.MINUTE, 59);
                                ContentValues values = new ContentValues();
                                values.put("dtstart", Long.valueOf(startCal.getTimeInMillis()));
                                values.put("dtend", Long.valueOf(endStamp.getTimeInMillis()));
                                values.put("title", feed.getHeadline());
                                values.put("description", feed.getFeedItem().getBody());
                                values.put("calendar_id", Long.valueOf(calendarId));
                                values.put("eventTimezone", TimeZone.getDefault().getID());
                                values.put("eventLocation", feed.getFeedItem().getLocation());
                                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                            } else if (endCal != null) {
                                // End only: the start is 00:00 of the same day, keeping the date's
                                // seconds and milliseconds.
                                Calendar startStamp = (Calendar) endCal.clone();
                                startStamp.set(Calendar.HOUR_OF_DAY, 0);
                                startStamp.set(Calendar.MINUTE, 0);
                                ContentValues values = new ContentValues();
                                values.put("dtstart", Long.valueOf(startStamp.getTimeInMillis()));
                                values.put("dtend", Long.valueOf(endCal.getTimeInMillis()));
                                values.put("title", feed.getHeadline());
                                values.put("description", feed.getFeedItem().getBody());
                                values.put("calendar_id", Long.valueOf(calendarId));
                                values.put("eventTimezone", TimeZone.getDefault().getID());
                                values.put("eventLocation", feed.getFeedItem().getLocation());
                                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                            } else {
                                // With neither time, this is an all-day event from 00:00 to 23:59
                                // UTC of the date's day in the device zone.
                                Calendar localDay = Calendar.getInstance();
                                localDay.setTime(datePart);
                                Calendar dayStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                // As in the Ck all-day case, clear makes the UTC bounds fall on
                                // exact minutes: 00:00:00.000 and 23:59:00.000.
                                dayStart.clear();
                                dayStart.set(localDay.get(Calendar.YEAR), localDay.get(Calendar.MONTH), localDay.get(Calendar.DAY_OF_MONTH));
                                Calendar dayEnd = (Calendar) dayStart.clone();
                                dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                                dayEnd.set(Calendar.MINUTE, 59);
                                ContentValues values = new ContentValues();
                                values.put("dtstart", Long.valueOf(dayStart.getTimeInMillis()));
                                values.put("dtend", Long.valueOf(dayEnd.getTimeInMillis()));
                                values.put("allDay", Boolean.TRUE);
                                values.put("title", feed.getHeadline());
                                values.put("description", feed.getFeedItem().getBody());
                                values.put("calendar_id", Long.valueOf(calendarId));
                                values.put("eventTimezone", "UTC");
                                values.put("eventLocation", feed.getFeedItem().getLocation());
                                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
                            }
                        }
                    }
                }

            // The Toast and onDone run on the UI thread. The Toast shows after the loop even when
            // no entry produced a row, for example when the list is empty.
            activity.runOnUiThread(() -> { Toast.makeText(activity, R.string.toast_calendar_event_created, Toast.LENGTH_SHORT).show(); if (onDone != null) onDone.invoke(); });
        } catch (SecurityException error) {
            // A permission failure maps to kind 1, which CallbackNotifier reports as
            // "permission_denied".
            activity.runOnUiThread(new CallbackNotifier(1, callback));
        } catch (Exception error) {
            // Any other failure, including a ParseException from the formats, maps to kind 0 and
            // is reported as "error".
            activity.runOnUiThread(new CallbackNotifier(0, callback));
        }
        // Unit.INSTANCE is the Kotlin empty result that Function0 expects; the outcome is reported
        // only through the UI-thread calls.
        return Unit.INSTANCE;
    }
}
