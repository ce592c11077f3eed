package com.ralvevex.app4023.model.push;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies the device to drop from push delivery by its unique identifier alone. The superclass
 * adds ApplicationType 0 to the JSON.
 */
public class UnregisterDeviceModel extends AndroidDeviceType {

    @SerializedName("UniqueDeviceIdentifier")
    private final String mUniqueDeviceIdentifier;
    
    public UnregisterDeviceModel(String uniqueDeviceIdentifier) {
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }

    @Override
    public String toString() {
        return UnregisterDeviceModel.class.getSimpleName() + ", uniqueDeviceIdentifier<" + mUniqueDeviceIdentifier + ">";
    }
}
