/*
 * Couples an App with a DownloadableIconView, both final and fixed at construction, so a receiver
 * gets the app data and a view object together.
 */
package com.ralvevex.app4023.model.eventbus.store;

import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.view.DownloadableIconView;

public class InstallAppClickedEvent {

    /**
     * Typed App and returned by getApp(); the field name differs from the accessor name.
     */
    private final App mSearchResultModel;
    private final DownloadableIconView mDownloadableIconView;

    public InstallAppClickedEvent(App searchResultModel, DownloadableIconView downloadableIconView) {
        mSearchResultModel = searchResultModel;
        mDownloadableIconView = downloadableIconView;
    }

    public App getApp() {
        return mSearchResultModel;
    }

    public DownloadableIconView downloadableIconView() {
        return mDownloadableIconView;
    }
}
