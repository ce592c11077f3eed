/*
 * Declares the two-way contract for the user feed screen. The view takes scroll-focus callbacks,
 * removes a deleted feed and shows request errors. The presenter handles like toggling, sharing,
 * deletion, permission results and pause.
 */
package com.ralvevex.app4023.fragment.feed.userfeed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.util.RecyclerScrollFocusListener;

interface UserFeedContract {

    interface View extends RecyclerScrollFocusListener.OnFocusScrollListener {
        void deleteFeed(FeedModel feed);

        /**
         * errorId and errorMsg come unchanged from the network subscribers' onError callbacks, so
         * either may be whatever those produce.
         */
        void showErrorMessage(RetrofitException exception, Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void onPause();

        abstract void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapter);

        /**
         * Takes only the codes and grant results. The fragment drops the permissions array before
         * calling this.
         */
        abstract void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);

        abstract void shareFeed(Fragment fragment, FeedModel feed);

        abstract void requestFeedDelete(FeedModel feed);
    }
}
