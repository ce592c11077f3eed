/*
 * Package-private base class. Its final field makes every subclass's JSON carry ApplicationType
 * set to 0.
 */
package com.ralvevex.app4023.model.push;

import com.google.gson.annotations.SerializedName;

/**
 * Gson also serializes superclass fields, which is how this value reaches the subclasses' JSON.
 */
class AndroidDeviceType {

    private static final int APP_TYPE_ANDROID = 0;

    @SerializedName("ApplicationType")
    private final int mApplicationType;

    AndroidDeviceType() {
        mApplicationType = APP_TYPE_ANDROID;
    }
}
