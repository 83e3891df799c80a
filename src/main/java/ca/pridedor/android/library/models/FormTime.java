/*
 * Holds a clock time as hour of day and minute, each -1 when unset, and the time counts as empty
 * if either one is. It takes values from epoch seconds, from text parsed in Locale.ROOT or from
 * setters. Output is epoch seconds for that time today, pattern-formatted text, "H:mm" text, or a
 * 12-hour form that toLocalizedString chooses from the device setting. The 12-hour paths parse
 * toString's own output back, so they depend on its "H:mm" shape. Calendar.getInstance ties every
 * conversion to the default time zone.
 */
package ca.pridedor.android.library.models;

import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

public final class FormTime {
    private int hourOfDay = -1;
    private int minute = -1;

    private final void setEmpty() {
        this.hourOfDay = -1;
        this.minute = -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FormTime)) {
            return false;
        }
        FormTime it = (FormTime) other;
        return it.hourOfDay == this.hourOfDay && it.minute == this.minute;
    }

    @Override
    public int hashCode() {
        // An Integer's hash is its value, so this equals hour*31+minute: 9:05 gives 9*31+5 = 284.
        return (Integer.valueOf(this.hourOfDay).hashCode() * 31) + Integer.valueOf(this.minute).hashCode();
    }

    private final void fromEpochInMS(long epochInMS) {
        if (epochInMS < 0) {
            setEmpty();
            return;
        }
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(epochInMS);
        this.hourOfDay = calendarDate.get(Calendar.HOUR_OF_DAY);
        this.minute = calendarDate.get(Calendar.MINUTE);
    }

    public final FormTime fromString(String dateString, String format) {
        Unit unit;
        // Unlike the date classes, this parses in Locale.ROOT; any date in the parsed value is
        // dropped, and only hour and minute are kept.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ROOT);
        try {
            Date tempDate = formatter.parse(dateString);
            if (tempDate != null) {
                fromEpochInMS(tempDate.getTime());
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                // A null result or a ParseException empties both fields, and this is returned
                // either way.
                setEmpty();
            }
            return this;
        } catch (ParseException e) {
            setEmpty();
            return this;
        }
    }

    public final long getEpochDate() {
        if (isEmpty()) {
            return -1L;
        }
        // Starts from the current instant, so the result is the stored time on today's date in the
        // default zone; the division by 1000 drops the leftover milliseconds.
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
        calendarDate.set(Calendar.MINUTE, this.minute);
        calendarDate.set(Calendar.SECOND, 0);
        return (long) (calendarDate.getTimeInMillis() / ((long) 1000));
    }

    public final int getHourOfDay() {
        return this.hourOfDay;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final boolean isEmpty() {
        return this.hourOfDay == -1 || this.minute == -1;
    }

    public final boolean isNotEmpty() {
        return this.hourOfDay != -1 && this.minute != -1;
    }

    public final void setFromEpoch(long epoch) {
        if (epoch < 0) {
            setEmpty();
            return;
        }
        Calendar calendarDate = Calendar.getInstance();
        // Only the hour and minute of the instant are kept; 5400 seconds is 1:30 past the epoch
        // instant in UTC, shifted by the default zone's offset.
        calendarDate.setTimeInMillis(epoch * ((long) 1000));
        this.hourOfDay = calendarDate.get(Calendar.HOUR_OF_DAY);
        this.minute = calendarDate.get(Calendar.MINUTE);
    }

    public final void setHourOfDay(int i) {
        this.hourOfDay = i;
    }

    public final void setMinute(int i) {
        this.minute = i;
    }

    public final String toFormattedString(String SimpleDateFormat) {
        if (isEmpty()) {
            return "null";
        }
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
        tmpCal.set(Calendar.MINUTE, this.minute);
        tmpCal.set(Calendar.SECOND, 0);
        Date date = tmpCal.getTime();
        // Hour and minute sit on today's date with zero seconds, formatted in Locale.ROOT so the
        // output does not follow the device language.
        return new SimpleDateFormat(SimpleDateFormat, Locale.ROOT).format(date);
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String toHumanReadableString() throws ParseException {
        // Parses toString's "H:mm" output, such as "13:05", which "h:mm a" then prints as 1:05
        // with the default locale's PM marker.
        Date exampleDate = new SimpleDateFormat("H:mm").parse(toString());
        if (exampleDate == null) {
            return toString();
        }
        String displayString = new SimpleDateFormat("h:mm a").format(exampleDate);
        return displayString;
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String toLocalizedString(Activity activity) {
        try {
            if (isEmpty()) {
                return "null";
            }
            // A 24-hour device setting returns toString's "H:mm" text unchanged.
            if (DateFormat.is24HourFormat(activity)) {
                return toString();
            }
            Date exampleDate = new SimpleDateFormat("H:mm").parse(toString());
            if (exampleDate == null) {
                return toString();
            }
            String displayString = new SimpleDateFormat("h:mm a").format(exampleDate);
            return displayString;
        } catch (Throwable thrown) {
            // ParseException from parse is passed on unchanged by sneakyThrow, so this method
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "null";
        }
        // Minutes below 10 are padded to two digits (9 and 5 give "9:05"); the hour is never
        // padded.
        return this.hourOfDay + ":" + (this.minute < 10 ? StringsKt.padStart(String.valueOf(this.minute), 2, '0') : String.valueOf(this.minute));
    }

    public FormTime() {
        this.hourOfDay = -1;
        this.minute = -1;
    }

    public FormTime(int hourOfDay, int minute) {
        this.hourOfDay = -1;
        this.minute = -1;
        // Stored as given with no range check; -1 in either makes the time empty.
        this.hourOfDay = hourOfDay;
        this.minute = minute;
    }

    public FormTime(long epoch) {
        this.hourOfDay = -1;
        this.minute = -1;
        setFromEpoch(epoch);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the caught Throwable is thrown unchanged while callers see a
        // RuntimeException return type.
        throw (T) thrown;
    }
}
