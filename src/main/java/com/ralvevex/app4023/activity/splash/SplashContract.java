/*
 * Pairs the splash screen with its presenter: the presenter drives the screen only through View,
 * and the screen forwards lifecycle, permission results and refresh requests through Presenter.
 */
package com.ralvevex.app4023.activity.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.activity.base.BaseContract;

interface SplashContract {

    /**
     * View extends the refresh listener, so a swipe on the splash screen calls onRefresh on the
     * same object.
     */
    interface View extends BaseContract, SwipeRefreshLayout.OnRefreshListener {

        void showProgress(int progressColor);

        void showToast(String message);

        void showErrorToast(@StringRes Integer serverErrorId, String serverErrorMsg);

        void cancelRefreshing();

        void setDefaultFont(String fontName);

        void closeView();

        void startUserLocationService();

        void startMenuActivity();
    }

    interface Presenter {

        void onDestroy();

        void onRequestPermissionsResult(final int requestCode, @NonNull int[] grantResults);

        void attemptRequestAppConfig(final Activity activity, final int appId);
    }
}
