/*
 * Callback for adding a booking service, passing the service, its category and the
 * ServiceItemAdapter.AddServiceButton involved.
 */
package com.ralvevex.app4023.fragment.booking;

import com.ralvevex.app4023.model.booking.BookingCategoryModel;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.recycler.adapter.booking.ServiceItemAdapter;

public interface OnServiceAddedListener {
    void onServiceAdded(BookingServiceModel service, BookingCategoryModel category, ServiceItemAdapter.AddServiceButton button);
}
