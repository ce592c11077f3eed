/*
 * Sets a view's visibility after delayMs by posting to the view's message queue; a null view is
 * ignored.
 */
package com.ralvevex.app4023.util;

import android.view.View;

public class ViewUtils {

    public static void setVisibilityDelayed(final View view, final int visibility, final int delayMs) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            }, delayMs);
        }
    }
}
