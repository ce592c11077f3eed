/*
 * Callback for a change of the picked staff, receiving the new staff model.
 */
package com.ralvevex.app4023.fragment.booking;

import com.ralvevex.app4023.model.booking.BookingStaffModel;

public interface OnStaffChangedListener {
    void onStaffChanged(BookingStaffModel staffModel);
}
