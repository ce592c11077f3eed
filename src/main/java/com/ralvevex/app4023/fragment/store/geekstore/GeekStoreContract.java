/*
 * Defines the two sides of the store screen: the view receives app lists, uninstall results and
 * errors, while the presenter loads nearby apps and uninstalls one.
 */
package com.ralvevex.app4023.fragment.store.geekstore;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.store.App;

import java.util.List;

public interface GeekStoreContract {

    interface View {

        void showErrorToast(@StringRes Integer errorId, String errorMsg);
        void onGetAppsSuccess(List<App> apps);
        void onUnInstallSuccess(App app);
    }

    abstract class Presenter extends BasePresenter {

        abstract void getApps(double latitude, double longitude, int radiusMeters);
        abstract void unInstallApp(App app);
    }
}
