/*
 * Holds one service line inside an appointment, filled by Gson from the annotated JSON keys.
 * AppointmentModel keeps a list of these, and it is Serializable so that it can be stored or
 * passed along with that model.
 */
package com.ralvevex.app4023.model.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentService implements Serializable {

    @SerializedName("name")
    String mTitle;

    @SerializedName("duration")
    int mDuration;

    @SerializedName("waitingTime")
    int mWaitingTime;

    @SerializedName("isGroup")
    boolean mIsGroup;

    @SerializedName("numberOfPeople")
    int mNumberOfPeople;

    @SerializedName("actualNumberOfPeople")
    int mActualNumberOfPeople;

    /**
     * Fixed so that Java serialization keeps reading this class after its fields change. Without
     * it, the computed id would shift with each change.
     */
    private static final long serialVersionUID = -6695129783643177454L;

    public boolean isGroup() {
        return mIsGroup;
    }

    public String title() {
        return mTitle;
    }

    public int duration() {
        return mDuration;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int actualNumberOfPeople() {
        return mActualNumberOfPeople;
    }
}
