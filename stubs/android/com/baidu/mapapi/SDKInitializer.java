/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: the SDK start-up call. */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Must be called with the application context before a MapView is created.
 */
public class SDKInitializer {

    private static boolean sInitialized;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    /**
     * Stand-in hook for MapView: whether initialize has been called.
     */
    public static boolean isInitialized() {
        return sInitialized;
    }
}
