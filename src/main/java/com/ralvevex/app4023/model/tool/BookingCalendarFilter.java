package com.ralvevex.app4023.model.tool;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.model.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps calendar days to type codes (1 free, 3 reserved, 4 selected) for the booking calendar.
 */
public class BookingCalendarFilter {
    
    /**
     * Calendar.equals compares the exact instant and the time zone, so a lookup matches only a key
     * with the same millis and zone.
     */
    private final Map<Calendar, Integer> mFilter = new HashMap<>();
    
    private Calendar calendar(long timeInMillis) {
        // GMT, so keys built from the same millis here compare equal regardless of the device
        // zone.
        Calendar c = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        c.setTimeInMillis(timeInMillis);
        return c;
    }
    
    // 4 marks a selected day
    public void putSelected(Calendar calendar) {
        mFilter.put(calendar, BookingDateType.SELECTED_DAY);
    }
    
    // 1 marks a free day, 3 a reserved one
    public void put(long timeInMillis, boolean isFreeForReservation) {
        Calendar c = calendar(timeInMillis);
        int type = (isFreeForReservation) ? BookingDateType.ORDINARY : BookingDateType.BUSY_DAY;
        mFilter.put(c, type);
    }
    
    /**
     * Returns null for a day with no entry.
     */
    public Integer getType(Calendar calendar) {
        return mFilter.get(calendar);
    }
}
