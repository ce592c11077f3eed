/*
 * Fetches all businesses with their map locations through the RequestManager taken from the
 * MenuController, then hands the list, or the error id and message, to the map view. The request
 * is registered with addSubscription from BasePresenter.
 */
package com.ralvevex.app4023.fragment.about.allbusinessesmap;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.about.AppDetailsOnMapModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class AllBusinessesMapPresenter extends AllBusinessesMapContract.Presenter {

    private final static String TAG = AllBusinessesMapPresenter.class.getSimpleName();
    private final AllBusinessesMapContract.View mView;
    private final RequestManager mRequestManager;

    AllBusinessesMapPresenter(AllBusinessesMapContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is read once at construction, so the controller must be available
        // when the presenter is built.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestGetAllBusinessesLocation() {
        // onSuccess passes the response on unchanged, while onError logs and forwards only the id
        // and message, dropping the exception.
        addSubscription(mRequestManager.getAllBusinessesLocation(new ResponseSubscriber<List<AppDetailsOnMapModel>>() {
            @Override
            public void onSuccess(List<AppDetailsOnMapModel> response) {
                Logger.v(TAG, "requestGetAllBusinessesLocation, onSuccess");
                mView.onRequestAllBusinessesLocationSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestGetAllBusinessesLocation, onError");
                mView.onRequestAllBusinessesLocationError(errorId, errorMsg);
            }
        }));
    }
}
