/*
 * Date and time helpers for bookings, birthdays, chat and purchases. Most of them format a
 * millisecond timestamp through a Calendar in the configured GMT zone; the chat and audio-name
 * helpers use the configured default zone instead. Formatting goes through String.format date
 * conversions with the device locale, so month and weekday names follow that locale. The
 * WithoutDST variants shift the hour by the gap between a caller's calendar offset and the
 * timestamp's offset.
 */
package com.ralvevex.app4023.util;

import com.ralvevex.app4023.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * Parses birthday strings of day, short month name and year, with month names taken from the
     * device locale.
     */
    private static SimpleDateFormat sDateFormat =
            new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    private static SimpleDateFormat sEventDateFormat =
            new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

    private static int SECOND_MS = 1000;
    private static int MINUTE_MS = 60 * SECOND_MS;
    private static int HOUR_MS = 60 * MINUTE_MS;

    /**
     * Whole hours only: integer division drops the rest, so 5,400,000 ms gives 1.
     */
    public static long msToHours(long ms) {
        return (ms / HOUR_MS);
    }

    public static long timeByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // clear() zeroes every field first, so the result is midnight of that date; month is
        // zero-based, as in Calendar.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Booking times are the business's clock time written as GMT millis. Shifting the time back by
     * the business's offset in hours gives the real moment: with an offset of +3, 12:00 becomes
     * 09:00.
     */
    public static long getTimeForGoogleCalendar(long timeMs, int timeOffsetInHours) {
        Calendar googleTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        googleTime.setTimeInMillis(timeMs);

        // add rolls over the day when needed: 01:00 with an offset of +3 becomes 22:00 the day
        // before.
        googleTime.add(Calendar.HOUR_OF_DAY, -timeOffsetInHours);
        return googleTime.getTimeInMillis();
    }

    /**
     * Returns null for a null string or one that does not parse as dd MMM yyyy; parse errors are
     * only printed.
     */
    public static Date getBirthdayDateFromString(String birthday) {
        if (birthday != null) {
            try {
                return sDateFormat.parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Yields the empty string if formatting throws.
     */
    public static String getEventDate(long time) {
        String date = "";
        try {
            Date netDate = (new Date(time));
            date = sEventDateFormat.format(netDate);
            return date;
        } catch (Exception exc) {
            return date;
        }
    }

    /**
     * Adds to the hour the gap between the caller's calendar offset and the date's own offset.
     * With a gap of 3, 22:00 is set to hour 25, which the lenient Calendar turns into 01:00 the
     * next day.
     */
    private static String getFormattedDateWithoutDST(String dateFormat, Calendar current, long ms) {
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.setTimeInMillis(ms);

        int currentTimeOffset = getTimeOffset(current);
        int restoredTimeOffset = getTimeOffset(date);

        int gap = currentTimeOffset - restoredTimeOffset;
        if (gap != 0) {
            int newTime = date.get(Calendar.HOUR_OF_DAY) + gap;
            date.set(Calendar.HOUR_OF_DAY, newTime);
            Logger.v(TAG, "new time " + newTime);
        }

        return String.format(Locale.getDefault(), dateFormat, date);
    }

    /**
     * The start shows day, short month, hours and minutes; the end shows only hours and minutes;
     * both use GMT-zone fields.
     */
    public static String getAppointmentDetailedDate(long startTimeMs, long endTimeMs) {
        Calendar startTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        startTime.setTimeInMillis(startTimeMs);
        Calendar endTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endTime.setTimeInMillis(endTimeMs);

        String startTimeFormat = "%1$td %1$tb, %1$tH:%1$tM";
        String endTimeFormat = "%1$tH:%1$tM";

        String formattedStartTime = String.format(Locale.getDefault(), startTimeFormat, startTime);
        String formattedEndTime = String.format(Locale.getDefault(), endTimeFormat, endTime);

        return formattedStartTime + " - " + formattedEndTime;
    }

    public static String getFormattedDateHourWithoutDST(Calendar current, long ms) {
        return getFormattedDateWithoutDST("%1$td %1$tb, %1$tH:%1$tM", current, ms);
    }

    public static String getFormattedHourMinWithoutDST(Calendar current, long ms) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM", current, ms);
    }

    public static String getFormattedHourDayWeekWithoutDST(Calendar current, long ms) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM, %1$tA", current, ms);
    }

    /**
     * Zone plus DST offset in whole hours, truncated: 3,600,000 + 3,600,000 ms = 7,200,000 /
     * 60,000 = 120 minutes, then 2 hours; a half-hour zone loses its half hour.
     */
    public static int getTimeOffset(Calendar calendar) {
        int gmtOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        return (gmtOffset + dstOffset) / 60000 / 60;
    }

    public static String getAppointmentFormattedDate(long ms) {
        Calendar appointmentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        appointmentTime.setTimeInMillis(ms);
        return String.format(Locale.getDefault(), "%1$td/%1$tm/%1$tY", appointmentTime);
    }

    public static String getPurchaseFormattedDate(long ms) {
        Calendar orderedTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        orderedTime.setTimeInMillis(ms);
        return String.format(Locale.getDefault(), "%1$td.%1$tm.%1$tY", orderedTime);
    }

    public static String getBirthdayFormattedDate(long ms) {
        Calendar birthdayDate = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        birthdayDate.setTimeInMillis(ms);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", birthdayDate);
    }

    /**
     * Month is zero-based; the calendar keeps the current time of day, which the pattern does not
     * show.
     */
    public static String getBirthdayFormattedDate(int year, int month, int date) {
        Calendar birthdayDate = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        birthdayDate.set(year, month, date);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", birthdayDate);
    }

    /**
     * Chat times use the configured default zone rather than GMT.
     */
    public static String getChatMessageTime(long mlsCreated) {
        Calendar createdDb = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        createdDb.setTimeInMillis(mlsCreated);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", createdDb);
    }

    public static String getChatMessageDate(long mlsCreated) {
        Calendar createdDb = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        createdDb.setTimeInMillis(mlsCreated);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", createdDb);
    }

    public static String getUserMessageFormattedDate(long mlsCreated) {
        Calendar createdDb = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        createdDb.setTimeInMillis(mlsCreated);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", createdDb);
    }

    /**
     * The name has one-second resolution and is prefixed with the project voice directory.
     */
    public static String getAudioTimeFileName() {
        Calendar now = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        String audioFileName = String.format(Locale.getDefault(), "VOICE_%1$td%1$tb%1$tY_%1$tH%1$tM%1$tS.mp4", now);
        return Configuration.PROJECT_VOICE_DIR + audioFileName;
    }

    public static String formatFullDate(long timeMs) {
        Calendar timeCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        timeCal.setTimeInMillis(timeMs);
        return String.format(Locale.getDefault(), "%1$td/%1$tb/%1$tY %1$tH:%1$tM:%1$tS", timeCal);
    }

    public static String formatFullDate(Calendar time) {
        return String.format(Locale.getDefault(), "%1$td/%1$tb/%1$tY %1$tH:%1$tM:%1$tS", time);
    }

    /**
     * Counts calendar months from the current one through the month upfrontMs from now, inclusive;
     * 0 gives 0. From November (10) to February (1) of the next year: yearDiff 1, monthDiff 12 + 1
     * - 10 = 3, result 4.
     */
    public static int countUpfrontBookingMonths(long upfrontMs) {
        int upfrontMonths;
        if (upfrontMs == 0) {
            upfrontMonths = 0;
        } else {
            Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            Calendar upfrontCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            // Both calendars start at the current time, so the target is now plus upfrontMs.
            upfrontCalendar.setTimeInMillis(upfrontCalendar.getTimeInMillis() + upfrontMs);

            int yearDiff = upfrontCalendar.get(Calendar.YEAR) - now.get(Calendar.YEAR);
            int monthDiff = yearDiff * 12 + upfrontCalendar.get(Calendar.MONTH) - now.get(Calendar.MONTH);
            upfrontMonths = monthDiff + 1;
        }
        return upfrontMonths;
    }
}
