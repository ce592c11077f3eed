/*
 * Callback for when a booking service is deselected, receiving that service.
 */
package com.ralvevex.app4023.fragment.booking;

import com.ralvevex.app4023.model.booking.BookingServiceModel;

public interface OnServiceDeselectedListener {
    void onServiceDeselected(BookingServiceModel service);
}
