/*
 * One hour slot as Gson reads it: a "dateTime" timestamp and an integer duration. Being a
 * BookingBaseHour lets it share one type with delimiter entries.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour implements BookingBaseHour {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("duration")
    private int mDuration;

    public long dateTime() {
        return mDateTime;
    }

    public int duration() {
        return mDuration;
    }
}
