/*
 * Connects the month-calendar pager screen with its presenter. The view asks for one month's
 * calendar and hands over the picked staff, the picked services and that month, along with the
 * page's root view. The presenter later answers through one of the two callbacks with that same
 * root, so the answer lands on the page that asked.
 */
package com.ralvevex.app4023.fragment.booking.schedule.monthpager;

import com.ralvevex.app4023.adapter.InfiniteViewFactory;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.booking.BookingMonthDay;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.recycler.adapter.booking.DayAdapter;

import java.util.Calendar;
import java.util.List;

interface MonthPagerContract {

    public interface View extends InfiniteViewFactory, DayAdapter.OnDateModelClickedListener {

        /**
         * root is the pager page that made the request, and currentMonth is the first day of the
         * requested month. calendar holds the per-day free or busy entries returned for it.
         */
        void onRequestCalendarSuccess(android.view.View root, Calendar currentMonth, List<BookingMonthDay> calendar);

        void onRequestCalendarError(android.view.View root, Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestCalendar(android.view.View root, BookingStaffModel pickedStaff,
                                      List<BookingServiceModel> pickedServices, Calendar currentMonth);
    }
}
