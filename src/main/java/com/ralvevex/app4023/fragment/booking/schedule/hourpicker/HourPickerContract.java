/*
 * Defines how the hour picker screen and its presenter talk to each other. The presenter fetches
 * free hours for a staff member, a list of services and a start time, then reports back through
 * one of the view's two callbacks.
 */
package com.ralvevex.app4023.fragment.booking.schedule.hourpicker;

import android.support.annotation.Nullable;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app4023.model.booking.BookingDayHour;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;

import java.util.List;

interface HourPickerContract {

    /**
     * Because the view is also an OnTimeSelectedListener, it can pass hour taps on to whoever is
     * listening to it.
     */
    interface View extends OnTimeSelectedListener {

        void onRequestFreeHoursSuccess(List<BookingDayHour> hours);

        void onRequestFreeHoursError(@Nullable Integer errorCode, @Nullable String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestFreeHours(BookingStaffModel model, List<BookingServiceModel> services, long startTime);
    }
}
