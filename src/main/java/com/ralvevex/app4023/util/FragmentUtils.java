package com.ralvevex.app4023.util;

import android.support.v4.app.FragmentTransaction;

/**
 * Animations for the fragments that a transaction shows and hides. They apply to the operations
 * added after the call.
 */
public class FragmentUtils {

    /**
     * The shown fragment slides in from the left while the hidden one fades out.
     */
    public static void addSlideInAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /**
     * The hidden fragment slides out to the right while the shown one fades in.
     */
    public static void addSlideOutAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
