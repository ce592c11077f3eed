/*
 * A latitude and longitude pair, mapped by Gson and Java-serializable, set through the constructor
 * or the setters.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coordinates implements Serializable {

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("latitude")
    private double mLatitude;

    /**
     * Leaves both values at 0.0 until they are set.
     */
    public Coordinates() {
    }

    /**
     * Latitude is the first argument, although the fields and toString list longitude first.
     */
    public Coordinates(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double longitude() {
        return mLongitude;
    }

    public double latitude() {
        return mLatitude;
    }

    @Override
    public String toString() {
        return Coordinates.class.getSimpleName() + ", longitude<" + mLongitude + ">, latitude<" + mLatitude + ">";
    }
}
