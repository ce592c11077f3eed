/*
 * Defines the two sides of the app-search screen: View lists the callbacks that return popular and
 * recent searches, search and filter results, and install or uninstall outcomes. Presenter lists
 * the requests the screen makes and builds on BasePresenter.
 */
package com.ralvevex.app4023.fragment.store.searchapp;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.model.store.RecentlySearchAppModel;

import java.util.List;

public interface SearchAppContract {

    interface View {

        void onGetPreviousListSuccess(RecentlySearchAppModel recentlySearchAppModel);

        void onGetPopularSearchListSuccess(List<App> appModel);

        void onGetPopularSearchListFail(Integer errorId, String errorMsg);

        void onGetSearchResultSuccess(List<App> searchAppResultModels);

        void onGetFilterResult(List<App> appModels);

        void onInstallAppSuccess();

        void onInstallAppError(Integer errorId, String errorMsg);

        void onUninstallAppSuccess();

        void onUninstallAppError(Integer errorId, String errorMsg);

    }

    abstract class Presenter extends BasePresenter {
        abstract void getPreviousSearchList();

        abstract void installApp(int appId);

        abstract void unInstallApp(int appId);

        abstract void saveSearchResult(RecentlySearchAppModel recentlySearchAppModel);

        abstract void getPopularSearchList();

        /**
         * In SearchAppPresenter, filter answers through onGetFilterResult and callSearchRequest
         * through onGetSearchResultSuccess.
         */
        abstract void filter(String keyword, List<App> appModels);

        abstract void callSearchRequest(String input);
    }
}
