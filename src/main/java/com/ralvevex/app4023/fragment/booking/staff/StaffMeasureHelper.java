/*
 * Chooses a grid column count from the number of staff and derives a cell size from the screen
 * width.
 */
package com.ralvevex.app4023.fragment.booking.staff;

import android.app.Activity;

import com.ralvevex.app4023.util.MeasureUtils;

class StaffMeasureHelper {

    private static final int ONE_ROW_MAX = 1, ONE_ROW_MIN = 0,
            TWO_ROWS_MAX = 4, TWO_ROWS_MIN = 2,
            THREE_ROWS_MAX = 9, THREE_ROWS_MIN = 5;

    /**
     * Counts 0–1 give 1 column, 2–4 give 2 and 5–9 give 3; anything else gives 4, including 10 or
     * more and negative counts.
     */
    static int getSpan(int staffCount) {
        int spanCount;
        if (ONE_ROW_MIN <= staffCount && staffCount <= ONE_ROW_MAX) {
            spanCount = 1;
        } else if (TWO_ROWS_MIN <= staffCount && staffCount <= TWO_ROWS_MAX) {
            spanCount = 2;
        } else if (THREE_ROWS_MIN <= staffCount && staffCount <= THREE_ROWS_MAX) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }
        return spanCount;
    }

    /**
     * On a screen 1080 px wide, spans 1 or 2 give 360 px and spans 3 or 4 give 270 px.
     */
    static int getStaffSize(int span, Activity activity) {
        return span <= 2 ? MeasureUtils.getScreenWidth(activity) / 3 : MeasureUtils.getScreenWidth(activity) / 4;
    }
}
