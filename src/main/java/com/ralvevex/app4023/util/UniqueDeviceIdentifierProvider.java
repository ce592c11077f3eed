/*
 * Returns the platform's ANDROID_ID secure setting as the device identifier, with the lint
 * hardware-id warning suppressed.
 */
package com.ralvevex.app4023.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class UniqueDeviceIdentifierProvider {

    @SuppressLint("HardwareIds")
    public static String get(Context context) {
        return  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
