/*
 * Connects the comments screen for one feed item to its presenter. The presenter loads, posts,
 * edits and deletes comments and saves a comment count for the feed item. The view gets one
 * success callback for each kind of request. It has two error callbacks: one for the list request
 * and one for single-comment requests.
 */
package com.ralvevex.app4023.fragment.feed.comments;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.feed.EditCommentModel;
import com.ralvevex.app4023.model.feed.FeedModel;

import java.util.List;

interface CommentsContract {

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onCommentsListRequestSuccess(List<FeedModel> comments);
        void onCommentsListRequestError(@StringRes Integer errorId, String errorMsg);
        void onCommentPostSuccess(FeedModel successComment);
        void onCommentEditSuccess(EditCommentModel editComment);
        void onCommentDeleteSuccess(FeedModel deleteComment);
        void onCommentRequestError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestCommentsList(int feedId);
        abstract void postComment(int feedId, String comment);
        abstract void editComment(int commentId, String comment);
        abstract void deleteComment(FeedModel comment);
        /**
         * The fragment calls this from onDestroyView, passing the adapter's item count.
         */
        abstract void saveCommentCount(int feedId, int commentsCount);
    }
}
