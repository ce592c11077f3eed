package com.ralvevex.app4023.util;

import android.view.View;

/**
 * Stops a view from taking further clicks for a short while after one click, so a double tap
 * does not send the same request twice.
 */
public class MultipleClickPreventer {

    static final long CLICK_BLOCK_MS = 1000;

    public static void prevent(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, CLICK_BLOCK_MS);
    }
}
