/*
 * Sends a like toggle for one post. If the server call fails, it reports the error, flips the
 * post's like flag and count back, and refreshes the adapter. request must be called before any
 * callback, since it stores the post, adapter and listener that onError uses.
 */
package com.ralvevex.app4023.fragment.feed.newsfeed;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

public class ToggleLikeSubscriber extends ResponseSubscriber<ResponseBody> {

    private static final String TAG = ToggleLikeSubscriber.class.getSimpleName();

    private final RequestManager mRequestManager;

    private FeedModel mFeed;
    private RecyclerView.Adapter mAdapter;
    private OnErrorListener mOnErrorListener;

    public interface OnErrorListener {
        void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg);
    }

    public ToggleLikeSubscriber(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void request(FeedModel feed, RecyclerView.Adapter adapter, OnErrorListener onErrorListener) {
        mFeed = feed;
        mAdapter = adapter;
        mOnErrorListener = onErrorListener;

        ToggleFeedLikeModel toggleFeedLikeModel = new ToggleFeedLikeModel(feed.id());
        // Passes itself as the subscriber, so the server result arrives in onSuccess or onError
        // below.
        mRequestManager.toggleFeedLike(toggleFeedLikeModel, this);
    }

    /**
     * Success needs no change here; the post keeps the state it already has.
     */
    @Override
    public void onSuccess(ResponseBody response) {
        Logger.v(TAG, "onSuccess");
    }

    @Override
    public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
        Logger.v(TAG, "onError");

        mOnErrorListener.onError(exception, errorId, errorMsg);

        // Example: a liked post with 5 likes becomes not liked with 4; a post not liked with 5
        // likes becomes liked with 6.
        boolean previousLiked = !mFeed.isLiked();
        mFeed.setIsLiked(previousLiked);
        mFeed.setLikesCount(previousLiked ? mFeed.likesCount() + 1 : mFeed.likesCount() - 1);
        mAdapter.notifyDataSetChanged();
    }
}
