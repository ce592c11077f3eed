/*
 * Sends a report through the RequestManager and passes the outcome to the report view. Success
 * calls onReportFeedSuccess, and failure passes the exception, optional string resource id and
 * message to onReportFeedError.
 */
package com.ralvevex.app4023.fragment.feed.report;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feed.ReportModel;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

class ReportFeedPresenter extends ReportFeedContract.Presenter {

    private static final String TAG = ReportFeedPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final ReportFeedContract.View mView;

    ReportFeedPresenter(ReportFeedContract.View view, MenuController menuController) {
        // Only the request manager is taken from the MenuController; the view is held for the
        // callbacks.
        mRequestManager = menuController.getRequestManager();
        mView = view;
    }

    @Override
    public void reportFeed(ReportModel report) {
        // The call is registered with addSubscription; the subscriber only logs and forwards,
        // leaving all UI handling to the view.
        addSubscription(mRequestManager.reportFeed(report, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "reportFeed, onSuccess");
                mView.onReportFeedSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "reportFeed, onError");
                mView.onReportFeedError(exception, errorId, errorMsg);
            }
        }));
    }
}
