/*
 * Sets out the two sides of the likes screen: the presenter requests the likes for a feed id, and
 * the view receives the resulting list or error, takes refresh gestures and reports whether the
 * drawer is enabled.
 */
package com.ralvevex.app4023.fragment.feed.likes;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.feed.LikeModel;

import java.util.List;

interface FeedLikesContract {

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onLikesListRequestSuccess(List<LikeModel> likes);
        /**
         * Carries the exception along with an optional string resource id and a message, so the
         * view can pick which of them to use.
         */
        void onLikesListRequestError(RetrofitException exception, @StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestLikesList(int feedId);
    }
}
