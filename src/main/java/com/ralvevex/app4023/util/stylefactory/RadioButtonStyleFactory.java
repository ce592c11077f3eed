/*
 * Tints radio buttons dark grey when unchecked and in a given color when checked. getColorful
 * builds the two-state list, and makeRadioButtonsColorful builds a fresh one for each button,
 * choosing the platform or the support tint setter by API level.
 */
package com.ralvevex.app4023.util.stylefactory;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;

public class RadioButtonStyleFactory {

    public static ColorStateList getColorful(int color) {
        // The negated attribute matches any state in which checked is not set.
        int[][] states = {
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] colors = {
                0xFF444444, // unchecked color
                color      // checked color
        };
        return new ColorStateList(states, colors);
    }

    public static void makeRadioButtonsColorful(int color, AppCompatRadioButton... radioButtons) {
        for (AppCompatRadioButton radioButton : radioButtons) {
            if (Build.VERSION.SDK_INT >= 21) {
                radioButton.setButtonTintList(getColorful(color));
            } else {
                radioButton.setSupportButtonTintList(getColorful(color));
            }
        }
    }
}
