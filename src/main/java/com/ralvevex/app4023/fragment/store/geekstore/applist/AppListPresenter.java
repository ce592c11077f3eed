/*
 * Sends the install request for one app with this device's identifier, sets the app's installed
 * flag from the outcome and then notifies the view. The request's subscription is registered
 * through addSubscription from BasePresenter.
 */
package com.ralvevex.app4023.fragment.store.geekstore.applist;

import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.view.DownloadableIconView;

import okhttp3.ResponseBody;

class AppListPresenter extends AppListContract.Presenter {

    private final AppListContract.View mView;
    private final RequestManager mRequestManager;

    private String mDeviceId;

    AppListPresenter(AppListContract.View view, RequestManager requestManager, String deviceId) {
        mView = view;
        mRequestManager = requestManager;
        mDeviceId = deviceId;
    }

    @Override
    void installApp(final App appToInstall, final DownloadableIconView downloadableIconView) {
        // The third argument is always false here. The callback captures the App and its icon
        // view, so each reply updates exactly the item and icon that started it, even when several
        // installs overlap.
        addSubscription(mRequestManager.installApp(mDeviceId, appToInstall.id(), false, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                appToInstall.setIsInstalled(true);
                mView.onInstallAppSuccess(downloadableIconView);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                appToInstall.setIsInstalled(false);
                mView.onInstallAppFail(errorId, errorMsg, downloadableIconView);
            }
        }));
    }
}
