/*
 * An address plus its coordinates read by Gson, with getters and a toString that nests the
 * coordinates' own text.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("address")
    private String mAddress;

    /**
     * Null when the JSON has no coordinates key.
     */
    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    public String address() {
        return mAddress;
    }

    public Coordinates coordinates() {
        return mCoordinates;
    }

    @Override
    public String toString() {
        return Location.class.getSimpleName() + ", address<" + mAddress + ">, coordinates<" + mCoordinates + ">";
    }
}
