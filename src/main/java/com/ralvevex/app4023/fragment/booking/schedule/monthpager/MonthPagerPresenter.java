/*
 * Fetches one month of booking availability through the activity's RequestManager and reports the
 * outcome back to the view. Each request captures its page root and month. Answers for several
 * pager pages can therefore arrive in any order and still reach the page that asked. Every
 * subscription is handed to addSubscription from BasePresenter.
 */
package com.ralvevex.app4023.fragment.booking.schedule.monthpager;

import android.view.View;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.booking.BookingMonthDay;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.util.Logger;

import java.util.Calendar;
import java.util.List;

class MonthPagerPresenter extends MonthPagerContract.Presenter {

    private static final String TAG = MonthPagerPresenter.class.getSimpleName();

    private final MonthPagerContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Read once at construction and sent with every calendar request.
     */
    private final int mAppId;

    MonthPagerPresenter(MonthPagerContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
    }

    @Override
    public void requestCalendar(final View root, BookingStaffModel pickedStaff,
                                List<BookingServiceModel> pickedServices, final Calendar currentMonth) {
        Logger.v(TAG, "requestCalendar");

        // The month goes out as epoch milliseconds of its first day. root and currentMonth are
        // final so the anonymous callback can hand them back unchanged.
        addSubscription(mRequestManager.getCalendar(mAppId, pickedStaff, pickedServices, currentMonth.getTimeInMillis(), new ResponseSubscriber<List<BookingMonthDay>>() {

            @Override
            public void onSuccess(List<BookingMonthDay> calendar) {
                Logger.v(TAG, "getCalendar, onSuccess");
                mView.onRequestCalendarSuccess(root, currentMonth, calendar);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getCalendar, onError");
                mView.onRequestCalendarError(root, errorId, errorMsg);
            }

        }));
    }
}
