package com.ralvevex.app4023.util.stylefactory;

import android.content.res.ColorStateList;

/**
 * Tint list for check boxes: the given colour when checked, dark grey otherwise (as for radio
 * buttons).
 */
public class CheckboxStyleFactory {

    public static ColorStateList getColorful(int color) {
        int[][] states = {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = {
                0xFF444444,
                color
        };
        return new ColorStateList(states, colors);
    }
}
