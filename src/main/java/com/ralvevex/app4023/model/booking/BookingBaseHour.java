/*
 * Empty marker type that lets BookingDayHour and BookingHourDelimiter be handled as one type.
 */
package com.ralvevex.app4023.model.booking;

public interface BookingBaseHour {
}
