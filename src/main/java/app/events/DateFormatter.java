package app.events;

import android.content.Context;

import ca.pridedor.android.library.models.CkDateTime;
import ca.pridedor.android.library.models.DateRange;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class DateFormatter {

    /**
     * Formats a date range into a human-readable string.
     *
     * @return A formatted date string
     */
    public static String formatRange(Context context, DateRange dateRange) {
        // The CkDateTime path wins whenever getCkDate() is non-null; the plain string fields are
        // read only when it is null. If no usable date is found, the result is "".
        if (dateRange.getCkDate() == null) {
            String dateStr = dateRange.getDate();
            if (dateStr != null) {
                String formattedDate = formatDate(dateStr);

                String timeStr = dateRange.getStart();
                if (timeStr != null) {
                    // The start is read as UTC but printed in the device's default time zone,
                    // since the formatter below sets no zone.
                    SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);
                    parser.setTimeZone(TimeZone.getTimeZone("UTC"));

                    Date time;
                    try {
                        time = parser.parse(timeStr);
                    } catch (ParseException e) {
                        // Unlike formatDate, a bad start string is rethrown unchecked instead of
                        // falling back to the current time.
                        throw sneakyThrow(e);
                    }
                    if (time != null) {
                        boolean is24HourFormat = false;
                        if (context != null) {
                            is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
                        }

                        String timeFormatPattern = is24HourFormat ? "HH:mm" : "hh:mm a";
                        SimpleDateFormat formatter = new SimpleDateFormat(timeFormatPattern, Locale.CANADA);

                        if (!is24HourFormat) {
                            DateFormatSymbols symbols = new DateFormatSymbols(Locale.CANADA);
                            // Forces "AM"/"PM" regardless of the locale's own markers. A null
                            // context always gives 12-hour output.
                            symbols.setAmPmStrings(new String[]{"AM", "PM"});
                            formatter.setDateFormatSymbols(symbols);
                        }

                        return formattedDate + " @ " + formatter.format(time);
                    } else {
                        return formattedDate;
                    }
                } else {
                    return formattedDate;
                }
            }
        } else {
            CkDateTime ckDate = dateRange.getCkDate();
            if (ckDate != null) {
                String dateStr = ckDate.getLocalDate();
                // A local date that is present but empty also ends in "".
                if (dateStr != null && !dateStr.isEmpty()) {
                    String formattedDate = formatDateOnly(dateStr);

                    CkDateTime timeStart = dateRange.getCkStart();
                    if (timeStart != null) {
                        String timeStr = timeStart.getLocalTime();

                        if (timeStr != null && !timeStr.isEmpty()) {
                            return formattedDate + " @ " + formatTime(context, timeStr);
                        } else {
                            return formattedDate;
                        }
                    } else {
                        return formattedDate;
                    }
                }
            }
        }

        return "";
    }

    /**
     * Formats a time string (HH:mm:ss) into a formatted time string based on the 24-hour setting.
     *
     * @param inputTime The input time string in "HH:mm:ss" format.
     * @return A formatted time string.
     */
    public static String formatTime(Context context, String inputTime) {
        // Parsed in the default time zone. An unparseable value silently becomes the current time
        // instead of failing. Example: "14:05:00" gives "02:05 PM", or "14:05" when the device
        // uses 24-hour time.
        SimpleDateFormat inputFormatter = new SimpleDateFormat("HH:mm:ss", Locale.CANADA);
        Date date = null;

        try {
            date = inputFormatter.parse(inputTime);
            if (date == null) {
                date = new Date();
            }
        } catch (Exception e) {
            date = new Date();
        }

        boolean is24HourFormat = false;
        if (context != null) {
            is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        }

        String timeFormatPattern = is24HourFormat ? "HH:mm" : "hh:mm a";
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormatPattern, Locale.CANADA);

        if (!is24HourFormat) {
            DateFormatSymbols symbols = new DateFormatSymbols(Locale.CANADA);
            symbols.setAmPmStrings(new String[]{"AM", "PM"});
            formatter.setDateFormatSymbols(symbols);
        }

        return formatter.format(date);
    }

    /**
     * Retrieves the formatted time zone name (e.g., "EST", "PST") for a given CkDateTime.
     *
     * @param dateTime The CkDateTime object containing timezone information.
     * @return A human-readable time zone abbreviation.
     */
    public static String getTimeZoneName(CkDateTime dateTime) {
        // getTimezone() and getUtcISO() are dereferenced directly, so a non-null dateTime must
        // return non-null strings for both.
        if (dateTime == null || dateTime.getTimezone().length() == 0) {
            return "";
        }

        TimeZone timeZone = TimeZone.getTimeZone(dateTime.getTimezone());

        Date date = null;
        // The instant decides daylight saving, so the same zone can yield either its standard or
        // its daylight name. A missing or unparseable timestamp uses now.
        if (dateTime.getUtcISO().length() > 0) {
            try {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);
                dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = dateFormatter.parse(dateTime.getUtcISO());
                if (date == null) {
                    date = new Date();
                }
            } catch (Exception e) {
                date = new Date();
            }
        } else {
            date = new Date();
        }

        // Short display name, which may be an offset like "GMT+X" or "GMT-X"
        boolean isDaylightSavings = timeZone.inDaylightTime(date);
        String displayName = timeZone.getDisplayName(isDaylightSavings, TimeZone.SHORT, Locale.ENGLISH);

        // If it looks like an offset, search for a matching abbreviation
        if (StringsKt.startsWith(displayName, "GMT+", false) || StringsKt.startsWith(displayName, "GMT-", false)) {
            // Retrieve all time zone IDs matching this offset
            String[] matchingTimeZones = java.util.TimeZone.getAvailableIDs(timeZone.getOffset(date.getTime()));

            // The first ID whose short name is 2 to 5 capital letters wins, in the order
            // getAvailableIDs returns them. If none qualifies, the offset-style name is returned.
            for (String zoneId : matchingTimeZones) {
                TimeZone zone = TimeZone.getTimeZone(zoneId);
                String potentialAbbreviation = zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT, Locale.ENGLISH);

                if (!StringsKt.startsWith(potentialAbbreviation, "GMT", false)) {
                    if (new Regex("^[A-Z]{2,5}$").matches(potentialAbbreviation)) {
                        return potentialAbbreviation; // Return the proper abbreviation
                    }
                }
            }
        }

        return displayName;
    }

    /**
     * Formats a date-time string into "MMM d, y" format.
     *
     * @param dateTime The date-time string in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format.
     * @return A formatted date string.
     */
    public static String formatDate(String dateTime) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);

        Date date = null;
        try {
            // Unparseable input gives today's date, not an error.
            date = dateFormatter.parse(dateTime);
            if (date == null) {
                date = new Date();
            }
        } catch (Exception e) {
            date = new Date();
        }

        return new SimpleDateFormat("MMM d, y", Locale.CANADA).format(date);
    }

    /**
     * Formats a UTC date-time string into "HH:mm" or "hh:mm a" format, following the 24-hour setting.
     *
     * @param dateTimeStr The date-time string in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format.
     * @return A formatted time string.
     */
    public static String formatDateTime(Context context, String dateTimeStr) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;
        try {
            // A bad string propagates as the undeclared checked ParseException. Only the time of
            // day is returned.
            date = parser.parse(dateTimeStr);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        if (date == null) date = new Date();

        boolean is24HourFormat = false;
        if (context != null) {
            is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        }

        String timeFormatPattern = is24HourFormat ? "HH:mm" : "hh:mm a";
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormatPattern, Locale.CANADA);

        if (!is24HourFormat) {
            DateFormatSymbols symbols = new DateFormatSymbols(Locale.CANADA);
            symbols.setAmPmStrings(new String[]{"AM", "PM"});
            formatter.setDateFormatSymbols(symbols);
        }

        return formatter.format(date);
    }

    /**
     * Formats a date-only string ("yyyy-MM-dd") into a readable format.
     *
     * @param dateTimeStr The date string in "yyyy-MM-dd" format.
     * @return A formatted date string.
     */
    public static String formatDateOnly(String dateTimeStr) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
        Date date = null;
        try {
            // Parsed as midnight in the default time zone, so the printed day matches the input
            // day. Bad input gives today.
            date = dateFormatter.parse(dateTimeStr);
            if (date == null) {
                date = new Date();
            }
        } catch (Exception e) {
            date = new Date();
        }

        return new SimpleDateFormat("MMM d, y", Locale.CANADA).format(date);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original exception is thrown unchanged. Callers
        // write "throw sneakyThrow(e)" so the branch counts as ending; the method itself never
        // returns.
        throw (T) thrown;
    }
}
