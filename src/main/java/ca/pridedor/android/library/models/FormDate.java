/*
 * Holds a calendar date as year, zero-based month (as Calendar.MONTH counts) and day of month,
 * with -1 in a field meaning unset. Values come in from epoch seconds, from text parsed with a
 * pattern, from the current day or from setters. They go out as epoch seconds, as
 * pattern-formatted text or as English "Month d, year" text. Conversions go through
 * Calendar.getInstance and so use the default time zone. fromString and today change the object in
 * place and return it for chaining.
 */
package ca.pridedor.android.library.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

public final class FormDate {
    /**
     * -1 marks a field as unset; isEmpty treats the whole date as empty if any one of the three
     * fields holds it.
     */
    private int dayOfMonth = -1;
    private int month = -1;
    private int year = -1;

    private final void setEmpty() {
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FormDate)) {
            return false;
        }
        FormDate it = (FormDate) other;
        return it.year == this.year && it.month == this.month && it.dayOfMonth == this.dayOfMonth;
    }

    @Override
    public int hashCode() {
        // An Integer's hash is its own value, so year 1, month 2, day 3 hash to (1*31+2)*31+3 =
        // 1026; it reads the same three fields as equals, so equal dates hash equally.
        return (((Integer.valueOf(this.year).hashCode() * 31) + Integer.valueOf(this.month).hashCode()) * 31) + Integer.valueOf(this.dayOfMonth).hashCode();
    }

    /**
     * Takes milliseconds, unlike setFromEpoch, which takes seconds; a negative value empties the
     * date instead of reading a day before the epoch.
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
    }

    public final FormDate fromString(String dateString, String format) {
        Unit unit;
        // The pattern is applied in Locale.CANADA, so any month or day names in the input must
        // match that locale.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CANADA);
        try {
            Date tempDate = formatter.parse(dateString);
            if (tempDate != null) {
                // Date.getTime is in milliseconds, which is why this goes through the millisecond
                // helper rather than setFromEpoch.
                fromEpochInMS(tempDate.getTime());
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                // A null parse result or a ParseException both reset every field to -1 rather than
                // keeping earlier values, and the same object is returned either way.
                setEmpty();
            }
            return this;
        } catch (ParseException e) {
            setEmpty();
            return this;
        }
    }

    public final int getDayOfMonth() {
        return this.dayOfMonth;
    }

    public final long getEpochDate() {
        if (isEmpty()) {
            return -1L;
        }
        Calendar calendarDate = Calendar.getInstance();
        // Starting from zero milliseconds gives the same hour, minute, second and millisecond on
        // every call, so one date always maps to one number.
        calendarDate.setTimeInMillis(0);
        calendarDate.set(Calendar.YEAR, this.year);
        calendarDate.set(Calendar.MONTH, this.month);
        calendarDate.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
        // Divides by 1000 to return seconds, the unit setFromEpoch and the long constructor take.
        return (long) (calendarDate.getTimeInMillis() / ((long) 1000));
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    public final boolean isEmpty() {
        return this.year == -1 || this.month == -1 || this.dayOfMonth == -1;
    }

    public final boolean isNotEmpty() {
        return this.year != -1 && this.month != -1 && this.dayOfMonth != -1;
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
        // Input is seconds: 86400 becomes 86,400,000 ms, one day past the epoch instant, and is
        // then read in the default time zone.
        calendarDate.setTimeInMillis(epoch * ((long) 1000));
        this.year = calendarDate.get(Calendar.YEAR);
        this.month = calendarDate.get(Calendar.MONTH);
        this.dayOfMonth = calendarDate.get(Calendar.DAY_OF_MONTH);
    }

    public final void setMonth(int i) {
        this.month = i;
    }

    public final void setYear(int i) {
        this.year = i;
    }

    public final String toFormattedString(String SimpleDateFormat) {
        Calendar tmpCal = Calendar.getInstance();
        // Hour, minute and second are zeroed so time-of-day pattern letters print midnight;
        // milliseconds keep the current instant's value.
        tmpCal.set(Calendar.HOUR_OF_DAY, 0);
        tmpCal.set(Calendar.MINUTE, 0);
        tmpCal.set(Calendar.SECOND, 0);
        tmpCal.set(Calendar.YEAR, this.year);
        tmpCal.set(Calendar.MONTH, this.month);
        tmpCal.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
        Date date = tmpCal.getTime();
        // Locale.ROOT keeps the output independent of the device language.
        return new SimpleDateFormat(SimpleDateFormat, Locale.ROOT).format(date);
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            // An empty date prints the literal text "null", not a null reference.
            return "null";
        }
        StringBuilder displayStringBuilder = new StringBuilder();
        // Month is zero-based, so 0 is January and 11 is December, and any other value appends no
        // month name; month 11, day 9 gives "December 9, " followed by the year.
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
        return displayStringBuilder.toString();
    }

    public final FormDate today() {
        Calendar tmp = Calendar.getInstance();
        this.year = tmp.get(Calendar.YEAR);
        this.month = tmp.get(Calendar.MONTH);
        this.dayOfMonth = tmp.get(Calendar.DAY_OF_MONTH);
        return this;
    }

    public FormDate() {
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
    }

    public FormDate(int year, int month, int dayOfMonth) {
        // Fields are reset to -1 and then overwritten, so the arguments are stored as given with
        // no range check; -1 in any of them gives an empty date.
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public FormDate(long epoch) {
        this.year = -1;
        this.month = -1;
        this.dayOfMonth = -1;
        // A negative epoch leaves the date empty.
        setFromEpoch(epoch);
    }
}
