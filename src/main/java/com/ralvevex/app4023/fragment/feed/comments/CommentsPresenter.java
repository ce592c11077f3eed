/*
 * Turns comment actions into network calls through the RequestManager taken from the
 * MenuController, and reports each result back through the view's callbacks. Every request's
 * subscription is registered with the base presenter's addSubscription. Fetching the list has its
 * own success and error callbacks. Post, edit and delete each have their own success callback but
 * share onCommentRequestError. Comment counts are stored locally through a repository that is
 * created on first use.
 */
package com.ralvevex.app4023.fragment.feed.comments;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.model.feed.RCommentCounterModel;
import com.ralvevex.app4023.db.repository.feed.CommentCounterRepository;
import com.ralvevex.app4023.model.feed.EditCommentModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.feed.NewCommentModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class CommentsPresenter extends CommentsContract.Presenter {

    private static final String TAG = CommentsPresenter.class.getSimpleName();

    private final CommentsContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Stays null until the first saveCommentCount call, so a presenter that never saves a count
     * never opens a repository.
     */
    private CommentCounterRepository mCommentCounterRepository;

    /**
     * Reads the request manager once, so the controller must already be able to supply it when the
     * presenter is built.
     */
    CommentsPresenter(CommentsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestCommentsList(int feedId) {
        Logger.v(TAG, "requestCommentsList " + feedId);
        addSubscription(mRequestManager.getFeedComments(feedId, new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "requestCommentsList, onSuccess");
                mView.onCommentsListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestCommentsList, onError");
                // List failures go to a separate error callback, so the view can handle a failed
                // load differently from a failed post, edit or delete.
                mView.onCommentsListRequestError(errorId, errorMsg);
            }
        }));
    }

    @Override
    void saveCommentCount(int feedId, int count) {
        // On first use the repository is created and registered with addCloseable, so the base
        // presenter keeps track of it along with its other closeables.
        if (mCommentCounterRepository == null) {
            mCommentCounterRepository = new CommentCounterRepository();
            addCloseable(mCommentCounterRepository);
        }
        // A new record is built on every call; for example saveCommentCount(12, 5) adds a model
        // with feed id 12 and count 5.
        final RCommentCounterModel rCommentCounterModel = new RCommentCounterModel();
        rCommentCounterModel.setFeedId(feedId);
        rCommentCounterModel.setCommentCount(count);
        mCommentCounterRepository.add(rCommentCounterModel);
    }

    @Override
    public void postComment(int feedId, final String comment) {
        // The full comment text goes into the verbose log.
        Logger.v(TAG, "postComment, feedId " + feedId + ", comment " + comment);
        final NewCommentModel newComment = new NewCommentModel(feedId, comment);
        addSubscription(mRequestManager.postComment(newComment, new ResponseSubscriber<FeedModel>() {
            @Override
            public void onSuccess(FeedModel newComment) {
                Logger.v(TAG, "postComment, onSuccess " + newComment);
                // The view receives the FeedModel returned by the server, not the NewCommentModel
                // that was sent.
                mView.onCommentPostSuccess(newComment);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "postComment, onError");
                mView.onCommentRequestError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void editComment(int id, final String comment) {
        Logger.v(TAG, "editComment, id " + id + ", comment " + comment);
        final EditCommentModel editComment = new EditCommentModel(id, comment);
        addSubscription(mRequestManager.editComment(editComment, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "editComment, onSuccess");
                // The response body is ignored; success reports the locally built
                // EditCommentModel, which holds the id and the new text.
                mView.onCommentEditSuccess(editComment);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "editComment, onError");
                mView.onCommentRequestError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void deleteComment(final FeedModel comment) {
        Logger.v(TAG, "deleteComment " + comment);
        // Only comment.id() is sent; on success the same FeedModel object is passed back to the
        // view.
        addSubscription(mRequestManager.deleteComment(comment.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "deleteComment, onSuccess");
                mView.onCommentDeleteSuccess(comment);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "deleteComment, onError");
                mView.onCommentRequestError(errorId, errorMsg);
            }
        }));
    }
}
