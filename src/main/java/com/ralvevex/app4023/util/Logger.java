package com.ralvevex.app4023.util;

import android.util.Log;

/**
 * The app's single log entry point, at verbose level.
 */
public class Logger {

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
