/*
 * Defines the contract between the post screen and its presenter. The Presenter side issues post,
 * edit, upload and cancel-upload requests, and the View side receives a success or error callback
 * for each of them.
 */
package com.ralvevex.app4023.fragment.feed.newpost;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.NewFeedModel;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.recycler.adapter.feed.PostAttachmentAdapter;

interface NewPostContract {
    
    /**
     * Besides the result callbacks, the view also reports whether the drawer is enabled and
     * receives delete clicks from the attachment adapter.
     */
    interface View extends OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener {
        
        void onFeedPostSuccess();
        
        void onFeedEditSuccess();
        
        void onFeedRequestError(Integer errorId, String errorMsg);
        
        void onUploadSuccess(UploadedFileModel uploadedFile);
        
        void onUploadError(Integer errorId, String errorMsg);
    }
    
    /**
     * Presenter is an abstract class so it can extend BasePresenter; its package-private abstract
     * methods are reachable only within this package.
     */
    abstract class Presenter extends BasePresenter {
        
        abstract void postFeed(NewFeedModel newFeed);
        
        abstract void editFeed(EditFeedModel editFeed);
        
        abstract void upload(AttachmentModel attachment);
        
        abstract void cancelUpload();
    }
}
