/*
 * Holds an id, a name and a list of locations read by Gson, with getters only; the fields are
 * package-private, so code in the same package can set them directly.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsOnMapModel {

    @SerializedName("id")
    int mId;

    @SerializedName("name")
    String mName;

    @SerializedName("locations")
    List<Location> mLocations;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public List<Location> locations() {
        return mLocations;
    }
}
