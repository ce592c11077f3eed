/*
 * Fetches the likes for a feed through the RequestManager taken from the MenuController. It then
 * passes either the list or the error details on to the view, and registers the subscription with
 * addSubscription.
 */
package com.ralvevex.app4023.fragment.feed.likes;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feed.LikeModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class FeedLikesPresenter extends FeedLikesContract.Presenter {

    private static final String TAG = FeedLikesPresenter.class.getSimpleName();

    private final FeedLikesContract.View mView;
    private final RequestManager mRequestManager;

    FeedLikesPresenter(FeedLikesContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is read once, when the presenter is built.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestLikesList(int feedId) {
        Logger.v(TAG, "requestLikesList " + feedId);
        addSubscription(mRequestManager.getFeedLikes(feedId, new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "createGetFeedLikesSubscriber, onSuccess");
                mView.onLikesListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetFeedLikesSubscriber, onError");
                // The exception is passed on to the view, together with the resource id and the
                // message.
                mView.onLikesListRequestError(exception, errorId, errorMsg);
            }
        }));
    }
}
