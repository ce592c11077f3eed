/*
 * Fetches free booking hours through the host's RequestManager and hands the outcome to the view.
 * The request manager and app id are read from the MenuController once, at construction. Each
 * requestFreeHours call starts a new request, registers its subscription with addSubscription, and
 * passes success or error straight to the matching view callback.
 */
package com.ralvevex.app4023.fragment.booking.schedule.hourpicker;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.booking.BookingDayHour;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class HourPickerPresenter extends HourPickerContract.Presenter {

    private static final String TAG = HourPickerPresenter.class.getSimpleName();

    private final int mAppId;
    private final HourPickerContract.View mView;
    private final RequestManager mRequestManager;

    HourPickerPresenter(HourPickerContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
    }

    @Override
    public void requestFreeHours(BookingStaffModel staffModel, List<BookingServiceModel> serviceModels, long startTime) {
        Logger.v(TAG, "requestFreeHours, " + startTime);
        // Nothing here cancels an earlier request, so a response for each call reaches the view in
        // whatever order the responses arrive.
        addSubscription(mRequestManager.getFreeHours(mAppId, staffModel, serviceModels, startTime, new ResponseSubscriber<List<BookingDayHour>>() {
            @Override
            public void onSuccess(List<BookingDayHour> responseData) {
                Logger.v(TAG, "getFreeHours, onSuccess");
                mView.onRequestFreeHoursSuccess(responseData);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorCode, String errorMessage) {
                Logger.v(TAG, "getFreeHours, onError");
                mView.onRequestFreeHoursError(errorCode, errorMessage);
            }
        }));
    }
}
