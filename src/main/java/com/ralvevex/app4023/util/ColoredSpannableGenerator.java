/*
 * Wraps text in a Spannable colored entirely with one fixed color.
 */
package com.ralvevex.app4023.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class ColoredSpannableGenerator {

    private final int mColor;

    public ColoredSpannableGenerator(int color) {
        mColor = color;
    }

    public Spannable create(String text) {
        Spannable textSpan = new SpannableString(text);
        // The span covers the whole text; with EXCLUSIVE_EXCLUSIVE, text later inserted at either
        // end stays uncolored.
        textSpan.setSpan(new ForegroundColorSpan(mColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

}
