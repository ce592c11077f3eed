/*
 * Supplies data to the search screen: popular searches, search results and install or uninstall go
 * through RequestManager with the device id, while recent searches are read from and written to a
 * local repository. Responses go back through SearchAppContract.View. Search requests are delayed
 * on a Handler so that only the last call within 500 ms reaches the server. Network subscriptions
 * are registered with addSubscription and the repository with addCloseable.
 */
package com.ralvevex.app4023.fragment.store.searchapp;

import android.os.Handler;

import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.repository.store.RecentlySearchRepository;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.model.store.RecentlySearchAppModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class SearchAppPresenter extends SearchAppContract.Presenter {

    /**
     * Wait, in milliseconds, before a scheduled search request runs.
     */
    private static final int DELAY_MILLIS = 500;

    private final RequestManager mRequestManager;

    private SearchAppContract.View mView;
    private Runnable mCurrentCallRunnable;
    /**
     * Created on the constructing thread; the fragment builds this presenter in onViewCreated, so
     * posted searches run on the main thread.
     */
    private Handler mCallHandler;
    private RecentlySearchRepository mRecentlySearchRepository;
    private final String mDeviceId;

    SearchAppPresenter(SearchAppContract.View view,
                       String deviceId,
                       BaseContract baseContract) {
        mView = view;
        mRequestManager = baseContract.getRequestManager();
        mDeviceId = deviceId;
        mCallHandler = new Handler();
    }

    @Override
    void getPreviousSearchList() {
        // The repository is created on first read or write and registered with addCloseable once;
        // saveSearchResult uses the same check.
        if (mRecentlySearchRepository == null) {
            mRecentlySearchRepository = new RecentlySearchRepository();
            addCloseable(mRecentlySearchRepository);
        }
        // Reads and calls back at once; the fragment's callback checks the result for null.
        mView.onGetPreviousListSuccess(mRecentlySearchRepository.first());
    }

    @Override
    void installApp(int appId) {
        addSubscription(mRequestManager.installApp(mDeviceId, appId, true, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onInstallAppSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onInstallAppError(errorId, errorMsg);
            }
        }));
    }

    @Override
    void unInstallApp(int appId) {
        addSubscription(mRequestManager.unInstallApp(mDeviceId, appId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onUninstallAppSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onUninstallAppError(errorId, errorMsg);
            }
        }));
    }

    @Override
    void saveSearchResult(RecentlySearchAppModel recentlySearchAppModel) {
        if (mRecentlySearchRepository == null) {
            mRecentlySearchRepository = new RecentlySearchRepository();
            addCloseable(mRecentlySearchRepository);
        }
        // The model carries the fragment's whole recent-search list, not just the newest app.
        mRecentlySearchRepository.add(recentlySearchAppModel);
    }

    @Override
    void getPopularSearchList() {
        addSubscription(mRequestManager.getPopularSearches(mDeviceId, new ResponseSubscriber<List<App>>() {
            @Override
            public void onSuccess(List<App> response) {
                mView.onGetPopularSearchListSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onGetPopularSearchListFail(errorId, errorMsg);
            }
        }));
    }

    @Override
    void filter(String keyword, List<App> appModels) {
        List<App> temp = new ArrayList<>();
        for (App model : appModels) {
            String name = model.name().toLowerCase();
            if (name.startsWith(keyword.toLowerCase())) {
                temp.add(model);
            }
        }
        mView.onGetFilterResult(temp);
    }

    @Override
    void callSearchRequest(String input) {
        // Removes the pending search before scheduling the new one, so of two calls within 500 ms
        // only the second is sent.
        stopPreviousRunnable();
        initNewRequestRunnable(input);
        mCallHandler.postDelayed(mCurrentCallRunnable, DELAY_MILLIS);
    }

    private void stopPreviousRunnable() {
        if (mCurrentCallRunnable != null) {
            mCallHandler.removeCallbacks(mCurrentCallRunnable);
        }
    }

    private void initNewRequestRunnable(final String input) {
        // The input is captured in the runnable, and mCurrentCallRunnable keeps a reference so the
        // next call can remove it.
        mCurrentCallRunnable = new Runnable() {
            @Override
            public void run() {
                getSearchResult(input);
            }
        };
    }

    private void getSearchResult(final String input) {
        addSubscription(mRequestManager.getSearchesResult(mDeviceId, input, new ResponseSubscriber<List<App>>() {
            @Override
            public void onSuccess(List<App> response) {
                mView.onGetSearchResultSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
            }
        }));
    }

}
