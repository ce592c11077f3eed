/*
 * Callback for a click on the schedule tab of the booking flow.
 */
package com.ralvevex.app4023.fragment.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
