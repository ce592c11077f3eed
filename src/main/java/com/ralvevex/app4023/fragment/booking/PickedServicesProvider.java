/*
 * Supplies the picked BookingServiceModel list; both fragments shown here forward the call to
 * their parent.
 */
package com.ralvevex.app4023.fragment.booking;

import com.ralvevex.app4023.model.booking.BookingServiceModel;

import java.util.List;

public interface PickedServicesProvider {
    List<BookingServiceModel> pickedServices();
}
