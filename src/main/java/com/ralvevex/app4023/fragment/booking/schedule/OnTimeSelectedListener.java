/*
 * Callback carrying a booking start time and group duration, relayed upward from CalendarFragment
 * through ScheduleFragment.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

public interface OnTimeSelectedListener {
    void onTimeSelected(long bookingStartTime, int groupDuration);
}
