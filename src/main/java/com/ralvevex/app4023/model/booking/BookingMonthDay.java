/*
 * One day of a month's availability as Gson reads it: a millisecond timestamp and a free flag.
 */
package com.ralvevex.app4023.model.booking;

import com.ralvevex.app4023.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("isFree")
    private boolean mIsFree;

    public long dateTime() {
        return mDateTime;
    }

    public boolean isFree() {
        return mIsFree;
    }

    @Override
    public String toString() {
        // The timestamp is read in Configuration.GMT_TIME_ZONE, so the printed date is the GMT
        // day, whatever the device's zone.
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(mDateTime);
        return BookingMonthDay.class.getSimpleName() + ", date<" +
                String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", calendar) +
                ">, isFree<" + mIsFree + ">";
    }
}
