/*
 * Pairs an hour offset with a list of daily schedules, built either by the constructor or by Gson.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopSchedule {

    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    public ShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
        super();
        mTimeOffsetInHours = timeOffsetInHours;
        mDailySchedules = dailySchedules;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    /**
     * Valid only with at least one schedule; a null list and an empty list both fail, and the
     * offset is never checked.
     */
    public boolean isValid() {
        return mDailySchedules != null && !mDailySchedules.isEmpty();
    }
}
