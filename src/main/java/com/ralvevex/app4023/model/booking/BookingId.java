/*
 * Wraps a booking id for Gson under the capitalised JSON key "BookingId". A setter lets the id
 * change after construction.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {
    @SerializedName("BookingId")
    private int mBookingId;

    public BookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public void setBookingId(int id) {
        mBookingId = id;
    }

    public int bookingId() {
        return mBookingId;
    }
}
