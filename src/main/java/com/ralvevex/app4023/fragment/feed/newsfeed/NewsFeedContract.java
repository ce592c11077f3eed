/*
 * Splits the news feed screen into a View, which also serves as the swipe-to-refresh listener and
 * the scroll focus listener, and an abstract Presenter built on BasePresenter. The presenter
 * fetches, deletes, likes and shares feeds and handles permission results. The view applies the
 * results to its list: full replacement, insertion, in-place edit, removal, owner data and comment
 * counts.
 */
package com.ralvevex.app4023.fragment.feed.newsfeed;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.model.feed.RCommentCounterModel;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.util.RecyclerScrollFocusListener;

import java.util.List;

interface NewsFeedContract {

    /**
     * Because the View extends OnRefreshListener and OnFocusScrollListener, the fragment can pass
     * itself wherever a refresh or focus listener is needed.
     */
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            RecyclerScrollFocusListener.OnFocusScrollListener {

        void onFeedListRequestSuccess(List<FeedModel> feeds);

        void onFeedListRequestError(RetrofitException exception, Integer errorTitleResId, String errorTitle);

        /**
         * Takes the same arguments as onFeedListRequestError, but in the fragment it only shows a
         * toast and leaves the refresh state and list alone.
         */
        void showErrorMessage(RetrofitException exception, Integer titleResId, String title);

        void addNewFeed(FeedModel newFeed);

        void editFeed(EditFeedModel editFeedModel);

        void deleteFeed(FeedModel feed);

        void updateOwnerData(REditOwnerModel rEditOwnerModel);

        void updateCommentCounter(RCommentCounterModel rCommentCounterModel);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestFeedList();

        abstract void requestFeedDelete(FeedModel feed);

        abstract String serverScreenTitle();

        abstract void requestToggleLike(FeedModel feed, RecyclerView.Adapter recyclerAdapter);

        abstract void onPause();

        abstract void onRequestPermissionsResult(int requestCode, int[] grantResults);

        abstract void shareFeed(Fragment fragment, FeedModel feed);

        abstract boolean canUserPostFeed();

        /**
         * The fragment calls these four tryGet methods only when it already holds feeds, to bring
         * a loaded list up to date instead of requesting it again.
         */
        abstract void tryGetEditedOwnerModel();

        abstract void tryGetCommentsCounter();

        abstract void tryGetIncomingPost();

        abstract void tryGetEditFeed();

    }
}
