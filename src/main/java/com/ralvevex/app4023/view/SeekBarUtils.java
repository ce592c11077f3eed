/*
 * Tints a seek bar's progress layer and its thumb with one colour, and does nothing when the
 * progress drawable is not a LayerDrawable.
 */
package com.ralvevex.app4023.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app4023.util.ColorFilterHelper;

public final class SeekBarUtils {

    public static void applyColor(SeekBar seekBar, int color) {
        Drawable layout = seekBar.getProgressDrawable();
        if (layout instanceof LayerDrawable) {
            Drawable progressDrawable = ((LayerDrawable) layout).findDrawableByLayerId(android.R.id.progress);
            ColorFilterHelper.colorifyDrawable(progressDrawable, color);
            // The thumb is tinted only inside this branch, so a non-layer progress drawable leaves
            // the thumb untouched as well.
            ColorFilterHelper.colorifyDrawable(seekBar.getThumb(), color);
        }
    }
}
