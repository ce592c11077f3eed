/*
 * Sends a booking decline request through the host activity's request manager and passes the
 * outcome back to the view. The view calls requestDeclineBooking; onSuccess leads to
 * onAppointmentDeclined and onError to showErrorToast.
 */
package com.ralvevex.app4023.fragment.history.myappointmentinfo;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.booking.BookingId;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

class MyAppointmentInfoPresenter extends MyAppointmentInfoContract.Presenter {

    private static final String TAG = MyAppointmentInfoPresenter.class.getSimpleName();

    private final MyAppointmentInfoContract.View mView;
    private final RequestManager mRequestManager;

    MyAppointmentInfoPresenter(MyAppointmentInfoContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is taken once at construction, so the host activity must already be
        // available.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestDeclineBooking(BookingId bookingId) {
        Logger.v(TAG, "requestDeclineBooking " + bookingId);
        // The returned subscription is handed to the base presenter's addSubscription rather than
        // dropped.
        addSubscription(mRequestManager.declineBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                mView.onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                // The error id and message go to the view unchanged, where they are shown and the
                // decline button is enabled again.
                mView.showErrorToast(errorId, errorMsg);
            }
        }));
    }
}
