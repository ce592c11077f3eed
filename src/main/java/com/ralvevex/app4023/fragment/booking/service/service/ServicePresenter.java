/*
 * Fetches the services offered by one staff member for the current app and reports the outcome to
 * the view. The request manager and app id are read once from the menu controller in the
 * constructor. Each requestServices call issues a request through the request manager and hands
 * its subscription to the base presenter's addSubscription.
 */
package com.ralvevex.app4023.fragment.booking.service.service;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.booking.BookingServicesModel;
import com.ralvevex.app4023.util.Logger;

class ServicePresenter extends ServiceContract.Presenter {

    private static final String TAG = ServicePresenter.class.getSimpleName();

    private final ServiceContract.View mView;
    private final RequestManager mRequestManager;
    private final int mAppId;

    ServicePresenter(ServiceContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
    }

    @Override
    public void requestServices(int staffId) {
        Logger.v(TAG, "requestServices, " + staffId);
        addSubscription(
            mRequestManager.getStaffServices(mAppId, staffId, new ResponseSubscriber<BookingServicesModel>() {
                @Override
                public void onSuccess(BookingServicesModel response) {
                    Logger.v(TAG, "getStaffServices, onSuccess, " + response);
                    mView.onRequestServicesSuccess(response);
                }

                @Override
                public void onError(RetrofitException exception, Integer errorCode, String localizedError) {
                    Logger.v(TAG, "getStaffServices, onError");
                    mView.onRequestServicesError(errorCode, localizedError);
                }
            }));
    }
}
