/*
 * Integer state codes for calendar cells, as used by BookingDateModel.
 */
package com.ralvevex.app4023.model.booking;

public interface BookingDateType {
    int EMPTY = 0;
    int ORDINARY = 1;
    int FREE_TIME = 2;
    int BUSY_DAY = 3;
    int SELECTED_DAY = 4;
}
