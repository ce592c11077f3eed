/*
 * One day's schedule read by Gson: a day number, work and lunch periods, and flags that mark the
 * whole day or the lunch break as off. Getters only.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

public class DailySchedule {

    @SerializedName("dayOfWeek")
    private int mDayOfWeek;

    @SerializedName("workTime")
    private TimePeriod mWorkTime;

    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;

    /**
     * Nothing here ties the flags to the periods, so callers decide which one wins.
     */
    @SerializedName("isDayOff")
    private boolean mIsDayOff;

    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    public TimePeriod workTime() {
        return mWorkTime;
    }

    public TimePeriod lunchTime() {
        return mLunchTime;
    }

    @Override
    public String toString() {
        // The periods print through TimePeriod.toString, or as null when absent.
        return DailySchedule.class.getSimpleName() + ", dayOfWeek<" + mDayOfWeek + ">, workTime<" + mWorkTime + ">, lunchTime<" + mLunchTime + ">";
    }
}
