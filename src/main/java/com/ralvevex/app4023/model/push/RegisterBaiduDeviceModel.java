/*
 * Carries the Baidu push identifiers needed to register this device. All three values are fixed at
 * construction.
 */
package com.ralvevex.app4023.model.push;

import com.google.gson.annotations.SerializedName;

/**
 * Does not extend AndroidDeviceType, so its JSON has no ApplicationType key, unlike the GCM
 * register and unregister bodies.
 */
public class RegisterBaiduDeviceModel {

    @SerializedName("UserId")
    private final String mUserId;
    
    @SerializedName("ChannelId")
    private final String mChannelId;
    
    @SerializedName("UniqueDeviceIdentifier")
    private final String mUniqueDeviceIdentifier;
    
    public RegisterBaiduDeviceModel(String userId, String channelId, String uniqueDeviceIdentifier) {
        mUserId = userId;
        mChannelId = channelId;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }

    @Override
    public String toString() {
        // Prints all three values, so whatever is passed in appears verbatim in any log that uses
        // it.
        return RegisterBaiduDeviceModel.class.getSimpleName() + ", userId<" + mUserId + ">, channelId<"
                + mChannelId + ">, uniqueDeviceIdentifier<" + mUniqueDeviceIdentifier + ">";
    }
}
