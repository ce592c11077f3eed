/*
 * Fetches the staff list for one app id and passes the result or the error to the staff view. The
 * request manager and app id are read once from the menu controller in the constructor and kept in
 * final fields. Each call's subscription is handed to addSubscription from the base presenter.
 */
package com.ralvevex.app4023.fragment.booking.staff;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class StaffPresenter extends StaffContract.Presenter {

    private static final String TAG = StaffPresenter.class.getSimpleName();

    private final StaffContract.View mView;
    private final RequestManager mRequestManager;
    private final int mAppId;

    StaffPresenter(StaffContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
    }

    @Override
    public void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Each call starts a new request with its own subscriber, so calling twice gives the view
        // two separate callbacks; nothing here drops the earlier one.
        addSubscription(mRequestManager.getStaffList(mAppId, new ResponseSubscriber<List<BookingStaffModel>>() {
            @Override
            public void onSuccess(List<BookingStaffModel> response) {
                Logger.v(TAG, "createGetStaffListSubscriber, onSuccess");
                mView.onRequestStaffListSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetStaffListSubscriber, onError");
                mView.onRequestStaffListError(errorId, errorMsg);
            }
        }));
    }
}
