package com.ralvevex.app4023.model.tool;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.model.about.DailySchedule;
import com.ralvevex.app4023.model.about.ShopSchedule;
import com.ralvevex.app4023.model.about.TimePeriod;

import java.util.Calendar;

/**
 * Tells whether the shop works at this moment by its own clock. The schedule's times of day are
 * read in GMT (as ScheduleRow prints them), and the shop's clock is GMT plus timeOffsetInHours.
 * Days of the week count from 0 (Sunday) to 6 (Saturday).
 */
public class ShopScheduleHelper {

    public static boolean isShopOpenNow(ShopSchedule shopSchedule) {
        if (shopSchedule == null || !shopSchedule.isValid()) {
            return false;
        }
        Calendar shopNow = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        shopNow.add(Calendar.HOUR_OF_DAY, shopSchedule.timeOffsetInHours());
        int dayOfWeek = shopNow.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int nowMinutes = shopNow.get(Calendar.HOUR_OF_DAY) * 60 + shopNow.get(Calendar.MINUTE);

        for (DailySchedule dailySchedule : shopSchedule.dailySchedules()) {
            if (dailySchedule.dayOfWeek() != dayOfWeek) {
                continue;
            }
            if (dailySchedule.isDayOff() || !isWithin(dailySchedule.workTime(), nowMinutes)) {
                return false;
            }
            boolean isLunchNow = !dailySchedule.isLunchTimeOff()
                    && isWithin(dailySchedule.lunchTime(), nowMinutes);
            return !isLunchNow;
        }
        // A day that the schedule does not list is not a working day.
        return false;
    }

    /**
     * Start inclusive, end exclusive. An end at or before the start means the period runs past
     * midnight, e.g. 20:00 - 02:00.
     */
    private static boolean isWithin(TimePeriod period, int minutes) {
        if (period == null) {
            return false;
        }
        int start = minuteOfDay(period.start());
        int end = minuteOfDay(period.end());
        if (end > start) {
            return minutes >= start && minutes < end;
        }
        return minutes >= start || minutes < end;
    }

    private static int minuteOfDay(long timeMs) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMs);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
