/*
 * One weekly slot of a group service as Gson reads it: an appointment TimePeriod and a day-of-week
 * number. toString prints both values.
 */
package com.ralvevex.app4023.model.booking;

import com.ralvevex.app4023.model.about.TimePeriod;
import com.google.gson.annotations.SerializedName;

public class BookingGroupServiceSchedule {

    /**
     * The fields are package-private rather than private, so other classes in this package can
     * read them without the getters.
     */
    @SerializedName("appointmentTime")
    TimePeriod mAppointmentTime;

    @SerializedName("dayOfWeek")
    int mDayOfWeek;

    public TimePeriod appointmentTime() {
        return mAppointmentTime;
    }

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    @Override
    public String toString() {
        return BookingGroupServiceSchedule.class.getSimpleName() + ", appointmentTime<" + mAppointmentTime +
                ">, dayOfWeek<" + mDayOfWeek + ">";
    }
}
