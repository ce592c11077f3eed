/*
 * Carries the GCM token and the device identifier for push registration. Both are fixed at
 * construction.
 */
package com.ralvevex.app4023.model.push;

import com.google.gson.annotations.SerializedName;

/**
 * Extending AndroidDeviceType adds ApplicationType 0 to the Token and UniqueDeviceIdentifier keys
 * in the serialized body.
 */
public class RegisterGcmDeviceModel extends AndroidDeviceType {

    @SerializedName("Token")
    private final String mGcmToken;
    
    @SerializedName("UniqueDeviceIdentifier")
    private final String mUniqueDeviceIdentifier;
    
    public RegisterGcmDeviceModel(String gcmToken, String uniqueDeviceIdentifier) {
        mGcmToken = gcmToken;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }

    @Override
    public String toString() {
        return RegisterGcmDeviceModel.class.getSimpleName() + ", gcmToken<" + mGcmToken + ">, "
                + "uniqueDeviceIdentifier<" + mUniqueDeviceIdentifier + ">";
    }
}
