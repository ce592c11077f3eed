/*
 * Callback carrying a BookingDateModel for a picked day; CalendarFragment answers by opening the
 * hour picker for that date.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

import com.ralvevex.app4023.model.booking.BookingDateModel;

public interface OnDayPickedListener {
    void onDayPicked(BookingDateModel model);
}
