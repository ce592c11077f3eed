/*
 * Applies a brand color to buttons in three ways. Progress buttons get indeterminate mode and a
 * filled style, simple buttons get their existing background tinted, and the third method gives
 * each button a new background and text color from ButtonStyleFactory.
 */
package com.ralvevex.app4023.util;

import android.content.res.Resources;
import android.widget.Button;

import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class ColorButtonHelper {

    public static void setColorCircularButtons(int brandColor, CircularProgressButton... progressButtons) {
        for (CircularProgressButton button : progressButtons) {
            button.setIndeterminateProgressMode(true);
            button.setFilledStyle(brandColor);
        }
    }

    public static void setColorSimpleButton(int brandColor, Button... buttons) {
        for (Button button : buttons) {
            // Tints the button's current background drawable in place instead of replacing it.
            ColorFilterHelper.colorifyDrawable(button.getBackground(), brandColor);
        }
    }

    public static void setStateDrawable(int brandColor, Resources resource, Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(ButtonStyleFactory.addButtonBackground(resource, brandColor));
            button.setTextColor(ButtonStyleFactory.addButtonTextColor(brandColor));
        }
    }

}
