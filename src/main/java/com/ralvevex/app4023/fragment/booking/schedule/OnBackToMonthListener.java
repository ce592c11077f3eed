/*
 * Callback for returning from the hour picker; CalendarFragment handles it by showing the month
 * pager again.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

public interface OnBackToMonthListener {
    void onBackToMonth();
}
