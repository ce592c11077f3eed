package com.ralvevex.app4023;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

/**
 * App-wide constants: the time zones the dates are read in and the project's folders on external
 * storage. Every folder path ends with a separator, so a file name can be appended directly.
 */
public class Configuration {

    /**
     * The device's zone, for times shown to the user as they happened locally.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    /**
     * Server times and times of day (schedules, bookings) are kept in GMT.
     */
    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    public static final String PROJECT_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "app4023" + File.separator;

    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera" + File.separator;

    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "Video" + File.separator;

    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "Voice" + File.separator;

    /**
     * The picked and compressed profile picture waits here until it is uploaded.
     */
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "user_picture.jpeg";
}
