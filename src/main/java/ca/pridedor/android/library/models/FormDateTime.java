/*
 * Extends the FormDate idea with hour of day and minute: five int fields, each -1 when unset, and
 * the value counts as empty if any one of them is -1. It takes values from epoch seconds, parsed
 * text or setters, and it can split into or fill from FormDate and FormTime. Output is epoch
 * seconds, pattern-formatted text, or English text of a month name, day, year and clock time.
 * toLocalizedString picks 24-hour or 12-hour text from the given Activity's device setting. The
 * 12-hour paths turn hour and minute into a Date through SimpleDateFormat to get the AM/PM form.
 * Calendar.getInstance ties every conversion to the default time zone.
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

public final class FormDateTime {
    private int dayOfMonth = -1;
    private int hourOfDay = -1;
    private int minute = -1;
    private int month = -1;
    private int year = -1;

    /**
     * Builds only the date part, which toString, toHumanReadableString and toLocalizedString share
     * before appending their own time text; the month switch is zero-based, so 3 gives "April",
     * and a month outside 0 to 11 appends no name.
     */
    private final StringBuilder getDateAsStringBuilder() {
        StringBuilder displayStringBuilder = new StringBuilder();
        switch (this.month) {
            case 0:
                displayStringBuilder.append("January");
                break;
            case 1:
                displayStringBuilder.append("February");
                break;
            case 2:
                displayStringBuilder.append("March");
                break;
            case 3:
                displayStringBuilder.append("April");
                break;
            case 4:
                displayStringBuilder.append("May");
                break;
            case 5:
                displayStringBuilder.append("June");
                break;
            case 6:
                displayStringBuilder.append("July");
                break;
            case 7:
                displayStringBuilder.append("August");
                break;
            case 8:
                displayStringBuilder.append("September");
                break;
            case 9:
                displayStringBuilder.append("October");
                break;
            case 10:
                displayStringBuilder.append("November");
                break;
            case 11:
                displayStringBuilder.append("December");
                break;
        }
        displayStringBuilder.append(" " + this.dayOfMonth + ", " + this.year);
        return displayStringBuilder;
    }

    /**
     * Clears all five fields, time included, so a failed parse or a negative epoch never leaves
     * part of an old value behind.
     */
    private final void setEmpty() {
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
        this.hourOfDay = -1;
        this.minute = -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FormDateTime)) {
            return false;
        }
        FormDateTime it = (FormDateTime) other;
        return it.year == this.year && it.month == this.month && it.dayOfMonth == this.dayOfMonth && it.hourOfDay == this.hourOfDay && it.minute == this.minute;
    }

    @Override
    public int hashCode() {
        int result1 = Integer.valueOf(this.year).hashCode();
        // A reordered form of ((((year*31+month)*31+day)*31+hour)*31+minute) over the same fields
        // as equals; with every field 0 except minute 5, the hash is 5.
        return Integer.valueOf(this.minute).hashCode() + ((Integer.valueOf(this.hourOfDay).hashCode() + ((Integer.valueOf(this.dayOfMonth).hashCode() + ((Integer.valueOf(this.month).hashCode() + (result1 * 31)) * 31)) * 31)) * 31);
    }

    /**
     * Takes milliseconds, as Date.getTime gives them; setFromEpoch is the entry point for seconds.
     */
    private final void fromEpochInMS(long epochInMS) {
        if (epochInMS < 0) {
            setEmpty();
            return;
        }
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(epochInMS);
        this.year = calendarDate.get(Calendar.YEAR);
        this.month = calendarDate.get(Calendar.MONTH);
        this.dayOfMonth = calendarDate.get(Calendar.DAY_OF_MONTH);
        this.hourOfDay = calendarDate.get(Calendar.HOUR_OF_DAY);
        this.minute = calendarDate.get(Calendar.MINUTE);
    }

    public final FormDateTime fromString(String dateString, String format) {
        Unit unit;
        // Parses in Locale.CANADA; a null result or a ParseException resets all five fields to -1,
        // and this is returned either way.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CANADA);
        try {
            Date tempDate = formatter.parse(dateString);
            if (tempDate != null) {
                fromEpochInMS(tempDate.getTime());
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                setEmpty();
            }
            return this;
        } catch (ParseException e) {
            setEmpty();
            return this;
        }
    }

    /**
     * isEmpty checks all five fields, so a date that is set with no time still yields an empty
     * FormDate.
     */
    public final FormDate getDate() {
        if (isEmpty()) {
            return new FormDate();
        }
        return new FormDate(this.year, this.month, this.dayOfMonth);
    }

    public final int getDayOfMonth() {
        return this.dayOfMonth;
    }

    public final long getEpochDate() {
        if (isEmpty()) {
            return -1L;
        }
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.set(Calendar.YEAR, this.year);
        calendarDate.set(Calendar.MONTH, this.month);
        calendarDate.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
        calendarDate.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
        calendarDate.set(Calendar.MINUTE, this.minute);
        // Seconds are zeroed; milliseconds keep the current instant's value, but dividing by 1000
        // drops them, so the result is whole epoch seconds.
        calendarDate.set(Calendar.SECOND, 0);
        return (long) (calendarDate.getTimeInMillis() / ((long) 1000));
    }

    public final int getHourOfDay() {
        return this.hourOfDay;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final int getMonth() {
        return this.month;
    }

    /**
     * As in getDate, a time that is set with an unset date still yields an empty FormTime, because
     * isEmpty looks at all five fields.
     */
    public final FormTime getTime() {
        if (isEmpty()) {
            return new FormTime();
        }
        return new FormTime(this.hourOfDay, this.minute);
    }

    public final int getYear() {
        return this.year;
    }

    public final boolean isEmpty() {
        return this.year == -1 || this.month == -1 || this.dayOfMonth == -1 || this.hourOfDay == -1 || this.minute == -1;
    }

    public final boolean isNotEmpty() {
        return this.year != -1 && this.month != -1 && this.dayOfMonth != -1 && this.hourOfDay != -1 && this.minute != -1;
    }

    /**
     * Copies the three date fields as they are, -1 included, so an empty FormDate clears the date
     * and leaves hour and minute untouched.
     */
    public final void setDate(FormDate formDate) {
        this.year = formDate.getYear();
        this.month = formDate.getMonth();
        this.dayOfMonth = formDate.getDayOfMonth();
    }

    public final void setDayOfMonth(int i) {
        this.dayOfMonth = i;
    }

    public final void setFromEpoch(long epoch) {
        if (epoch < 0) {
            setEmpty();
            return;
        }
        Calendar calendarDate = Calendar.getInstance();
        // Seconds become milliseconds: 3600 becomes 3,600,000 ms, one hour past the epoch instant,
        // read in the default zone.
        calendarDate.setTimeInMillis(epoch * ((long) 1000));
        this.year = calendarDate.get(Calendar.YEAR);
        this.month = calendarDate.get(Calendar.MONTH);
        this.dayOfMonth = calendarDate.get(Calendar.DAY_OF_MONTH);
        this.hourOfDay = calendarDate.get(Calendar.HOUR_OF_DAY);
        this.minute = calendarDate.get(Calendar.MINUTE);
    }

    public final void setHourOfDay(int i) {
        this.hourOfDay = i;
    }

    public final void setMinute(int i) {
        this.minute = i;
    }

    public final void setMonth(int i) {
        this.month = i;
    }

    /**
     * Copies hour and minute as they are, -1 included, and leaves the date fields unchanged.
     */
    public final void setTime(FormTime formTime) {
        this.hourOfDay = formTime.getHourOfDay();
        this.minute = formTime.getMinute();
    }

    public final void setYear(int i) {
        this.year = i;
    }

    public final String toFormattedString(String SimpleDateFormat) {
        // All five fields plus zero seconds are set on a Calendar that starts at the current
        // instant, and the pattern is then applied in Locale.ROOT.
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
        tmpCal.set(Calendar.MINUTE, this.minute);
        tmpCal.set(Calendar.SECOND, 0);
        tmpCal.set(Calendar.YEAR, this.year);
        tmpCal.set(Calendar.MONTH, this.month);
        tmpCal.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
        Date date = tmpCal.getTime();
        return new SimpleDateFormat(SimpleDateFormat, Locale.ROOT).format(date);
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String toHumanReadableString() throws ParseException {
        // Joins hour and minute into "H:mm" text only to get a Date for the 12-hour pattern; hour
        // 13, minute 5 gives "13:5", which still parses, and "h:mm a" prints it as 1:05 with the
        // default locale's PM marker.
        Date exampleDate = new SimpleDateFormat("H:mm").parse(this.hourOfDay + ":" + this.minute);
        if (exampleDate == null) {
            return toString();
        }
        Date date = exampleDate;
        String displayString = new SimpleDateFormat("h:mm a").format(date);
        return getDateAsStringBuilder().append(", " + displayString).toString();
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String toLocalizedString(Activity activity) {
        try {
            if (isEmpty()) {
                return "null";
            }
            // With the device set to 24-hour time, it falls back to toString, which shows hour:mm
            // with no AM/PM marker.
            if (DateFormat.is24HourFormat(activity)) {
                return toString();
            }
            Date exampleDate = new SimpleDateFormat("H:mm").parse(this.hourOfDay + ":" + this.minute);
            if (exampleDate == null) {
                return toString();
            }
            String displayString = new SimpleDateFormat("h:mm a").format(exampleDate);
            return getDateAsStringBuilder().append(", " + displayString).toString();
        } catch (Throwable thrown) {
            // ParseException from parse is the checked exception the try can raise; sneakyThrow
            // passes it on unchanged without this method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "null";
        }
        StringBuilder displayStringBuilder = getDateAsStringBuilder();
        // Minutes below 10 are padded to two digits, so hour 9, minute 5 appends ", 9:05"; the
        // hour is never padded.
        displayStringBuilder.append(", " + this.hourOfDay + ":" + (this.minute < 10 ? StringsKt.padStart(String.valueOf(this.minute), 2, '0') : String.valueOf(this.minute)));
        return displayStringBuilder.toString();
    }

    public FormDateTime() {
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
        this.hourOfDay = -1;
        this.minute = -1;
    }

    public FormDateTime(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        // Reset and then overwritten, so the arguments are stored unchecked; -1 in any of them
        // makes the value empty.
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
        this.hourOfDay = -1;
        this.minute = -1;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
    }

    public FormDateTime(long epoch) {
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
        this.hourOfDay = -1;
        this.minute = -1;
        setFromEpoch(epoch);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased and T is inferred as RuntimeException at the call site, so
        // the original Throwable is thrown as is; the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
