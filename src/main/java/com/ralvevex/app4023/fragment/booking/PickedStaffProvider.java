/*
 * Supplies the picked BookingStaffModel; both fragments shown here forward the call to their
 * parent fragment.
 */
package com.ralvevex.app4023.fragment.booking;

import com.ralvevex.app4023.model.booking.BookingStaffModel;

public interface PickedStaffProvider {
    BookingStaffModel pickedStaff();
}
