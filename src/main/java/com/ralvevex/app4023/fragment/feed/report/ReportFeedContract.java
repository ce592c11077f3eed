/*
 * Defines the report screen's contract: the presenter takes a ReportModel and sends it, and the
 * view receives either a success call or an error with an optional string resource id and message.
 */
package com.ralvevex.app4023.fragment.feed.report;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.feed.ReportModel;

interface ReportFeedContract {

    interface View extends OnDrawerOptionEnabled {

        // success
        void onReportFeedSuccess();

        // error
        void onReportFeedError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg);

    }

    abstract class Presenter extends BasePresenter {

        // request report feed
        abstract void reportFeed(ReportModel report);
    }
}
