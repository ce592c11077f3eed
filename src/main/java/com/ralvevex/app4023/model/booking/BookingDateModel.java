/*
 * Builds and represents the cells of a Monday-first month grid. generateCalendar first adds empty
 * padding cells, then one cell per day of the month typed by a BookingCalendarFilter, then tail
 * padding up to at least 35 cells. Each cell holds a date, which is null for padding, and a
 * BookingDateType code that callers may change later through setType.
 */
package com.ralvevex.app4023.model.booking;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.model.tool.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel {
    private final Calendar mDate;
    private int mType;

    public static List<BookingDateModel> generateCalendar(Calendar firstDayOfMonth, BookingCalendarFilter filter) {
        int dayOfFirstDayWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK); //1 = sun, 2 = mon, etc
        // Maps Sunday=1 to 6, Monday=2 to 0 and Tuesday=3 to 1, so Monday is the first column. For
        // example, a month starting on Wednesday (4) gives (4+5)%7 = 2 empty cells, for Monday and
        // Tuesday.
        int numberOfHeadEmptyDays = ((dayOfFirstDayWeek + 5) % 7);
        List<BookingDateModel> models = new ArrayList<>();
        for (int headEmptyCount = 0; headEmptyCount < numberOfHeadEmptyDays; headEmptyCount++) {
            models.add(new BookingDateModel());
        }
        int daysInMonth = firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for(int day = 1; day <= daysInMonth; day++){
            // The clone gives each cell its own Calendar; setting the day on firstDayOfMonth
            // itself would change the caller's object and every cell built before.
            Calendar date = (Calendar) firstDayOfMonth.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            // A null result from the filter makes the day ORDINARY; any other value is stored as
            // the cell's type code.
            Integer type = filter.getType(date);
            if (type == null) {
                models.add(new BookingDateModel(date));
            } else {
                models.add(new BookingDateModel(date, type));
            }
        }
        // 35 cells is five weeks. A month that needs six rows is not padded further: a 31-day
        // month starting on Saturday gives (7+5)%7 = 5 head cells plus 31 days, 36 cells in all.
        while (models.size() < 35) {
            models.add(new BookingDateModel());
        }
        return models;
    }

    public BookingDateModel() {
        mDate = null;
        mType = BookingDateType.EMPTY;
    }

    public BookingDateModel(Calendar date) {
        mDate = date;
        mType = BookingDateType.ORDINARY;
    }

    public BookingDateModel(Calendar date, int type) {
        mDate = date;
        mType = type;
    }

    public boolean isToday() {
        // Today is taken in Configuration.GMT_TIME_ZONE and compared by day, month and year; a
        // padding cell, whose date is null, is never today.
        Calendar todayDate = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        return mDate != null &&
                todayDate.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH) &&
                todayDate.get(Calendar.MONTH) == mDate.get(Calendar.MONTH) &&
                todayDate.get(Calendar.YEAR) == mDate.get(Calendar.YEAR);
    }

    public int day() {
        // -1 marks a padding cell that has no date.
        return mDate != null ? mDate.get(Calendar.DAY_OF_MONTH) : -1;
    }

    public Calendar date() {
        return mDate;
    }

    public void setType(int type) {
        mType = type;
    }

    public int type() {
        return mType;
    }

    /**
     * A code that is not one of the five BookingDateType values gives an empty string.
     */
    private String typeToString() {
        String res = "";
        switch (mType) {
            case BookingDateType.EMPTY:
                res = "EMPTY";
                break;
            case BookingDateType.ORDINARY:
                res = "ORDINARY";
                break;
            case BookingDateType.FREE_TIME:
                res = "FREE_TIME";
                break;
            case BookingDateType.BUSY_DAY:
                res = "BUSY_DAY";
                break;
            case BookingDateType.SELECTED_DAY:
                res = "SELECTED_DAY";
                break;
        }
        return res;
    }

    public String toString() {
        return String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate) +
                ", type<" + typeToString() + ">";
    }
}
