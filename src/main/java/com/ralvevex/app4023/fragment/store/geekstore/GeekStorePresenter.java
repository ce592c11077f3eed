/*
 * Runs the store screen's two network requests through RequestManager, tagging each with the
 * device id given at construction. Every outcome goes back to the view: the app list or uninstall
 * success on success, and the error id and message on failure. Each request's subscription is
 * handed to addSubscription from the base presenter.
 */
package com.ralvevex.app4023.fragment.store.geekstore;

import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.store.App;

import java.util.List;

import okhttp3.ResponseBody;

class GeekStorePresenter extends GeekStoreContract.Presenter {

    private final GeekStoreContract.View mView;
    private final RequestManager mRequestManager;
    private final String mDeviceId;

    GeekStorePresenter(GeekStoreContract.View view, RequestManager requestManager, String deviceId) {
        mView = view;
        mRequestManager = requestManager;
        mDeviceId = deviceId;
    }

    @Override
    void getApps(double latitude, double longitude, int radiusInMeters) {
        // Longitude is passed before latitude here, the reverse of this method's own parameter
        // order.
        addSubscription(mRequestManager.getNearbyApps(mDeviceId, longitude, latitude, radiusInMeters,
                new ResponseSubscriber<List<App>>() {

                    @Override
                    public void onSuccess(List<App> response) {
                        mView.onGetAppsSuccess(response);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
                        mView.showErrorToast(errorId, errorMessage);
                    }
                }));
    }

    @Override
    void unInstallApp(final App app) {
        addSubscription(mRequestManager.unInstallApp(mDeviceId, app.id(),
                new ResponseSubscriber<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody response) {
                        // The captured App, not the response body, is reported, so the view can
                        // find and remove that same object in its list.
                        mView.onUnInstallSuccess(app);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
                        mView.showErrorToast(errorId, errorMessage);
                    }
                }));
    }

}
