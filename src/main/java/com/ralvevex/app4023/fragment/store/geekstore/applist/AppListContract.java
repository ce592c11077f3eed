/*
 * Defines how the app grid screen and its presenter talk: the presenter starts an install for one
 * app and reports success or failure back to the view for that app's icon.
 */
package com.ralvevex.app4023.fragment.store.geekstore.applist;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.view.DownloadableIconView;

public interface AppListContract {

    interface View {

        void onInstallAppSuccess(DownloadableIconView downloadableIconView);
        void onInstallAppFail(@StringRes Integer errorId, String errorMsg, DownloadableIconView downloadableIconView);
    }

    abstract class Presenter extends BasePresenter {

        abstract void installApp(App appToInstall, DownloadableIconView downloadableIconView);
    }
}
