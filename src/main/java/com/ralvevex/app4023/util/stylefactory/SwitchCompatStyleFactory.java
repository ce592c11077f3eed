package com.ralvevex.app4023.util.stylefactory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;

/**
 * Colours a switch: when on, the thumb takes the given colour and the track a half-transparent
 * shade of it; when off, both are grey.
 */
public class SwitchCompatStyleFactory {

    private static final int THUMB_OFF_COLOR = 0xFFECECEC;
    private static final int TRACK_OFF_COLOR = 0xFFB2B2B2;
    private static final int TRACK_ON_ALPHA = 0x80;

    public static void initSwitcher(SwitchCompat switcher, int color) {
        int[][] states = {
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int trackOnColor = Color.argb(TRACK_ON_ALPHA, Color.red(color), Color.green(color), Color.blue(color));
        switcher.setThumbTintList(new ColorStateList(states, new int[]{color, THUMB_OFF_COLOR}));
        switcher.setTrackTintList(new ColorStateList(states, new int[]{trackOnColor, TRACK_OFF_COLOR}));
    }
}
