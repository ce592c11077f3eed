/*
 * Sends new or edited posts and attachment uploads through the RequestManager taken from the
 * MenuController, and reports each outcome back to the NewPostContract.View. Every request is
 * registered with addSubscription. cancelUpload runs the same onDestroy teardown. After a
 * successful post or edit, the server's response is written into a newly created
 * IncomingFeedRepository or EditFeedRepository, which is registered with addCloseable so it is
 * closed along with the presenter. Image and video uploads share one subscriber shape that hands
 * the first returned file to the view.
 */
package com.ralvevex.app4023.fragment.feed.newpost;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.ProgressResponseSubscriber;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.repository.feed.EditFeedRepository;
import com.ralvevex.app4023.db.repository.feed.IncomingFeedRepository;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.feed.NewFeedModel;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class NewPostPresenter extends NewPostContract.Presenter {

    private static final String TAG = NewPostPresenter.class.getSimpleName();

    private final NewPostContract.View mView;
    /**
     * Fetched once in the constructor, so the MenuController must already supply its
     * RequestManager when the presenter is built.
     */
    private final RequestManager mRequestManager;

    /**
     * Null until the first successful post; each later success replaces it with a new repository,
     * and earlier ones stay registered through addCloseable.
     */
    private IncomingFeedRepository mIncomingFeedRepository;
    private EditFeedRepository mEditFeedRepository;

    NewPostPresenter(NewPostContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void postFeed(NewFeedModel feed) {
        Logger.v(TAG, "postFeed");
        addSubscription(mRequestManager.postFeed(feed, new ResponseSubscriber<FeedModel>() {
            @Override
            public void onSuccess(FeedModel response) {
                Logger.v(TAG, "postFeed, onSuccess");
                // The view hears of success before the response is stored, so the success callback
                // does not depend on the repository write.
                mView.onFeedPostSuccess();
                mIncomingFeedRepository = new IncomingFeedRepository();
                addCloseable(mIncomingFeedRepository);
                mIncomingFeedRepository.add(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer titleResId, String titleStr) {
                Logger.v(TAG, "postFeed, onError");
                // Post and edit failures both end in onFeedRequestError, so the call alone does
                // not tell the view which request failed.
                mView.onFeedRequestError(titleResId, titleStr);
            }
        }));
    }

    @Override
    public void editFeed(EditFeedModel feed) {
        Logger.v(TAG, "editFeed");
        addSubscription(mRequestManager.editFeed(feed, new ResponseSubscriber<EditFeedModel>() {
            @Override
            public void onSuccess(EditFeedModel response) {
                Logger.v(TAG, "editFeed, onSuccess " + response);
                mView.onFeedEditSuccess();
                // Same pattern as postFeed: each success creates a new EditFeedRepository and
                // registers it for closing before the edited model is added.
                mEditFeedRepository = new EditFeedRepository();
                addCloseable(mEditFeedRepository);
                mEditFeedRepository.add(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer titleResId, String titleStr) {
                Logger.v(TAG, "editFeed, onError");
                mView.onFeedRequestError(titleResId, titleStr);
            }
        }));
    }

    @Override
    public void cancelUpload() {
        // Cancelling does not target the upload alone; it runs the presenter's onDestroy teardown,
        // and no reference to the upload subscription is kept here.
        onDestroy();
    }

    /**
     * Builds a new subscriber for every upload, so uploads do not share callback state; progress
     * updates are not acted on.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                // Only the first file of the response reaches the view. A null or empty list
                // produces neither onUploadSuccess nor onUploadError, so the view gets no callback
                // at all.
                if (response != null && !response.isEmpty()) {
                    UploadedFileModel file = response.get(0);
                    mView.onUploadSuccess(file);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer titleResId, String titleStr) {
                mView.onUploadError(titleResId, titleStr);
            }
        };
    }

    @Override
    public void upload(AttachmentModel attachment) {
        // An attachment whose type matches neither IMAGE nor VIDEO falls through the switch: no
        // request is sent and the view gets no callback.
        Logger.v(TAG, "upload " + attachment);
        // 0 is an image attachment, 1 is a video attachment
        switch (attachment.type()) {
            case ServerAttachmentType.IMAGE:
                uploadImage(attachment.fileUri());
                break;
            case ServerAttachmentType.VIDEO:
                uploadVideo(attachment.fileUri());
                break;
        }
    }

    private void uploadImage(Uri imageFile) {
        Logger.v(TAG, "uploadImage " + imageFile);
        addSubscription(mRequestManager.uploadImage(imageFile, createUploadSubscriber()));
    }

    private void uploadVideo(Uri videoFile) {
        Logger.v(TAG, "uploadVideo " + videoFile);
        addSubscription(mRequestManager.uploadVideo(videoFile, createUploadSubscriber()));
    }
}
