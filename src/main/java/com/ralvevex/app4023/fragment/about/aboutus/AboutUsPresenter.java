/*
 * Fetches app details for the about-us screen, reports the outcome to its view, and records that
 * the app was shared. The constructor takes the request manager and the marketing popup config
 * from the MenuController. requestAppDetails registers its network subscription with the base
 * presenter and forwards success or error straight to the view.
 */
package com.ralvevex.app4023.fragment.about.aboutus;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.model.about.AppDetailsModel;
import com.ralvevex.app4023.util.Logger;

class AboutUsPresenter extends AboutUsContract.Presenter {

    private static final String TAG = AboutUsPresenter.class.getSimpleName();
    /**
     * Held for the presenter's lifetime; both request callbacks report to it whenever the request
     * finishes.
     */
    private final AboutUsContract.View mView;
    private final RequestManager mRequestManager;
    private final MarketingPopupConfig mMarketingPopupConfig;

    AboutUsPresenter(AboutUsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mMarketingPopupConfig = menuController.getMarketingPopupConfig();
    }

    @Override
    public void requestAppDetails(int appId) {
        // The subscription is passed to addSubscription from BasePresenter instead of being kept
        // in a field here.
        addSubscription(mRequestManager.getAppDetails(appId,
                new ResponseSubscriber<AppDetailsModel>() {
                    @Override
                    public void onSuccess(AppDetailsModel response) {
                        Logger.v(TAG, "getAppDetails, onSuccess");
                        mView.onRequestAppDetailsSuccess(response);
                    }
                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getAppDetails, onError");
                        // errorId and errorMsg pass through unchanged; the view decides what to
                        // show.
                        mView.onRequestAppDetailsError(errorId, errorMsg);
                    }
                }));
    }

    @Override
    public void setAppSharedTrue() {
        // Delegates to the marketing popup config; the presenter itself stores nothing.
        mMarketingPopupConfig.setIsSharedTrue();
    }
}
