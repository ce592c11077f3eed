package com.ralvevex.app4023.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class ColorFilterHelper {

    /**
     * Paints the drawable in the given colour, in place, keeping its alpha (its shape). The
     * drawable is mutated first so other users of the same resource keep their colour. A null
     * drawable is ignored.
     */
    public static void colorifyDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return;
        }
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The hue of the colour in degrees, 0 to 360, as map markers take it.
     */
    public static float getHueFromRGB(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }
}
