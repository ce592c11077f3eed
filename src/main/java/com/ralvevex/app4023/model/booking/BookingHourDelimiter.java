/*
 * An entry in an hour list that carries a display label for the day after the chosen date; it
 * holds no time data.
 */
package com.ralvevex.app4023.model.booking;

import java.util.Calendar;
import java.util.Locale;

public class BookingHourDelimiter implements BookingBaseHour {
    private final String mDate;

    public BookingHourDelimiter(Calendar chosenDate) {
        // The clone keeps the caller's Calendar from being moved forward. The label shows the
        // weekday, day, short month and year in the default locale.
        Calendar nextDay = (Calendar) chosenDate.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        mDate = String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY", nextDay);
    }

    public String date() {
        return mDate;
    }
}
