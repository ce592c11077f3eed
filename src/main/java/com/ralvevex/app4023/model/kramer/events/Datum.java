/*
 * Gson model of one event in the events list: each field is filled from the JSON key named in its
 * @SerializedName, and the class has only getters, so its values come from parsing alone.
 */
package com.ralvevex.app4023.model.kramer.events;

import com.ralvevex.app4023.model.about.Location;
import com.google.gson.annotations.SerializedName;

/**
 * One event: what, where and when. startDateTime is in milliseconds since the epoch.
 */
public class Datum {

    /**
     * A missing key leaves the primitive at 0.
     */
    @SerializedName("id")
    private long mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("image")
    private String mImage;

    /**
     * Nested object parsed with the same rules into the shared Location model.
     */
    @SerializedName("location")
    private Location mLocation;

    /**
     * A missing key leaves this at 0.
     */
    @SerializedName("startDateTime")
    private long mStartDateTime;

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The server image name.
     */
    public String getImage() {
        return mImage;
    }

    public Location getLocation() {
        return mLocation;
    }

    public long getStartDateTime() {
        return mStartDateTime;
    }
}
