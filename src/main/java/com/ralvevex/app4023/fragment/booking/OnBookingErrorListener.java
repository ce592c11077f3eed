/*
 * Lets a booking child report an error by error id and message.
 */
package com.ralvevex.app4023.fragment.booking;

public interface OnBookingErrorListener {
    void onBookingError(Integer errorId, String errorMsg);
}
