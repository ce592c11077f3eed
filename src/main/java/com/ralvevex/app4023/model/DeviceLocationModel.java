/*
 * Pairs a device identifier with its coordinates so Gson can write or read them under the keys
 * uniqueDeviceIdentifier and coordinates.
 */
package com.ralvevex.app4023.model;

import com.ralvevex.app4023.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

public class DeviceLocationModel {

    @SerializedName("uniqueDeviceIdentifier")
    String mUniqueDeviceIdentifier;

    @SerializedName("coordinates")
    Coordinates mCoordinates;

    /**
     * Coordinates come first and the identifier second, the reverse of the field order.
     */
    public DeviceLocationModel(Coordinates mCoordinates, String mUniqueDeviceIdentifier) {
        this.mCoordinates = mCoordinates;
        this.mUniqueDeviceIdentifier = mUniqueDeviceIdentifier;
    }
}
