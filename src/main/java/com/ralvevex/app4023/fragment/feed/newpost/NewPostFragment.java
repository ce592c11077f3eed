/*
 * Screen for writing a new feed post or editing an existing one; a FeedModel in the arguments
 * selects edit mode. Picked photos and videos become local attachments in one shared list, shown
 * in a two-column grid; an edited post's server attachments go into the same list. On send, local
 * attachments are uploaded one at a time through the presenter, and each upload success starts the
 * next. Once none remain, the list is converted to ServerAttachment objects and the create or edit
 * request is sent through FeedOperationBehavior. Text entry and the send button stay disabled from
 * send until an error or a cancelled upload re-enables them.
 */
package com.ralvevex.app4023.fragment.feed.newpost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.account.usernamephonesetter.MakeRequestCallback;
import com.ralvevex.app4023.fragment.account.usernamephonesetter.UserDataPopupHelper;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.feed.NewFeedModel;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.FeedAttachment;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.recycler.adapter.feed.PostAttachmentAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.picker.PickerOpenerHelper;
import com.ralvevex.app4023.util.picker.ResourceUriListener;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import java.util.ArrayList;
import java.util.List;

public class NewPostFragment extends BaseFragment implements NewPostContract.View, MakeRequestCallback  {
    
    public static final String TAG = NewPostFragment.class.getSimpleName();
    
    /**
     * Argument key for the FeedModel being edited; a null value under this key means a new post.
     */
    private static final String EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA";
    /**
     * Maximum number of attachments. It is checked only before opening a picker, so with 4 entries
     * in the list every attach option shows a toast instead of opening.
     */
    private static final int ATTACHMENT_LIMIT = 4;
    
    @BindView(R.id.comment_text) EditText mCommentView;
    @BindView(R.id.send_button) View mSendButton;
    @BindView(R.id.send_image) ImageView mSendImage;
    @BindView(R.id.send_text) TextView mSendText;
    @BindView(R.id.attachments_recycle) RecyclerView mAttachmentsRecycler;
    
    private MenuController mMenuController;
    private NewPostContract.Presenter mPresenter;
    private RecyclerView.Adapter mAttachmentAdapter;
    private PickerOpenerHelper mPickerOpenerHelper;
    
    /**
     * Create or edit strategy, set in onViewCreated and needed later by onResume and makeRequest.
     */
    private FeedOperationBehavior mOperationBehavior;
    
    /**
     * Ordered list of local and server attachments, handed to the adapter; each change here is
     * followed by notifyDataSetChanged. Its order sets both the upload order and the order sent to
     * the server.
     */
    private List<FeedAttachment> mAttachments;
    /**
     * Attachments of the feed being edited, null for a new post; delete clicks also remove entries
     * from it.
     */
    private List<ServerAttachment> mServerAttachments;
    /**
     * Attachment whose upload is in flight; the upload success and error callbacks act on it.
     */
    private AttachmentModel mUploadingAttachment;
    
    /**
     * Static factory that receives the fragment as a parameter. Each picked Uri becomes an
     * AttachmentModel of the given type and is appended through addLocalAttachment, which relies
     * on the adapter created in onViewCreated.
     */
    private static ResourceUriListener createUriListener(final NewPostFragment fragment, final int attachmentType) {
        return new ResourceUriListener() {
            @Override
            public void onUriReceived(Uri resourceUri) {
                Logger.v(TAG, "attachmentType " + attachmentType + " received " + resourceUri);
                AttachmentModel attachment = new AttachmentModel(resourceUri, attachmentType);
                fragment.addLocalAttachment(attachment);
            }
        };
    }
    
    public static NewPostFragment newInstance(FeedModel editingFeed) {
        NewPostFragment fragment = new NewPostFragment();
        Bundle args = new Bundle();
        args.putSerializable(NewPostFragment.EDITING_FEED_EXTRA, editingFeed);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * The list and pickers are created here rather than in onViewCreated, so locally added
     * attachments survive view recreation. The exception is edit mode, where the list is refilled
     * from the feed's server attachments.
     */
    public NewPostFragment() {
        mAttachments = new ArrayList<>();
        // attachment types: 0 - image, 1 - video
        mPickerOpenerHelper = new PickerOpenerHelper()
                .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
                .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO));
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must implement MenuController. It supplies the brand color, account
        // data and navigation, and it is handed to both the presenter and the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_new_post, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is created with each view and reports its results back to this fragment.
        mPresenter = new NewPostPresenter(this, mMenuController);
        
        FeedModel feedModel = (FeedModel) getArguments().getSerializable(EDITING_FEED_EXTRA);
        // In edit mode, the feed's text fills the input and each server attachment is wrapped as a
        // FeedAttachment, replacing anything already in the list.
        if (feedModel != null) {
            mOperationBehavior = new EditPostOperation(feedModel.id());
            mCommentView.setText(feedModel.text());
            mServerAttachments = feedModel.attachments();
            if (!Utils.isEmpty(mServerAttachments)) {
                mAttachments.clear();
                for (ServerAttachment serverAttachment : mServerAttachments) {
                    mAttachments.add(FeedAttachment.newServerAttachmentInstance(serverAttachment));
                }
            }
        } else {
            // For a new post, the input is focused and the keyboard opens straight away.
            mOperationBehavior = new NewPostOperation();
            mCommentView.requestFocus();
            SoftKeyboardUtils.showKeyboard(getActivity(), mCommentView);
        }
        
        mSendText.setTextColor(mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mSendImage.getDrawable(), mMenuController.getBrandColor());
        
        mAttachmentsRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mAttachmentsRecycler.setLayoutManager(gridLayoutManager);
        mAttachmentAdapter = new PostAttachmentAdapter(mAttachments, mMenuController, this);
        mAttachmentsRecycler.setAdapter(mAttachmentAdapter);
    }
    
    /**
     * Appends a picked file as a local attachment; it is not uploaded until send.
     */
    private void addLocalAttachment(AttachmentModel attachment) {
        mAttachments.add(FeedAttachment.newLocalAttachmentInstance(attachment));
        mAttachmentAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the picker helper keep its state across recreation; the state is restored in
        // onActivityCreated when a bundle exists.
        mPickerOpenerHelper.saveState(outState);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
            mPickerOpenerHelper.restoreState(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title comes from the create or edit behavior, which onViewCreated sets before
        // onResume runs.
        getActivity().setTitle(mOperationBehavior.screenTitleId());
        // Resize mode while visible keeps the input and grid above the keyboard; onPause hides the
        // keyboard and switches back to pan mode.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }
    
    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        if (mPickerOpenerHelper != null)
            mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult");
        // Permission and activity results go to the picker helper, which opened the camera or
        // gallery request.
        if (mPickerOpenerHelper != null)
            mPickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data);
    }
    
    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");
        // Whitespace-only text counts as empty and is rejected with a toast. Otherwise the trimmed
        // text goes to UserDataPopupHelper with this fragment as its MakeRequestCallback, so the
        // request itself starts in makeRequest.
        String feedMessage = mCommentView.getText().toString().trim();
        if (Utils.isEmpty(feedMessage)) {
            ShowToastHelper.show(getContext(), R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO);
        } else {
            UserDataPopupHelper.showEnterUserDataPopupIfNecessary(feedMessage, mMenuController.getUserDataPopupConfig(),
                    mMenuController.getAccountManager().restoreAccount(), getFragmentManager(), this);
        }
    }
    
    @Override
    public void makeRequest(String feedMessage) {
        mOperationBehavior.setText(feedMessage);
        disableCommentEdit();
        if (!mAttachments.isEmpty()) {
            uploadAttachments();
        } else {
            mOperationBehavior.setAttachments(prepareAttachmentsForServer());
            mOperationBehavior.makeRequest(mPresenter);
        }
    }
    
    /**
     * One step of the sequential upload. The first local attachment without an uploaded file is
     * uploaded, and onUploadSuccess calls back here for the next one; when none is left, the whole
     * list is converted and sent. Example: [server A, local B, local C] uploads B, then C, then
     * sends A, B, C in that order. A list holding only server attachments sends immediately.
     */
    private void uploadAttachments() {
        mUploadingAttachment = nextAttachmentToUpload();
        if (mUploadingAttachment == null) {
            mOperationBehavior.setAttachments(prepareAttachmentsForServer());
            mOperationBehavior.makeRequest(mPresenter);
        } else {
            // Marks the attachment as uploading so that a delete click on it cancels the upload.
            if (!mUploadingAttachment.isUploading()) {
                mUploadingAttachment.setIsUploading(true);
                mAttachmentAdapter.notifyDataSetChanged();
            }
            mPresenter.upload(mUploadingAttachment);
        }
    }
    
    /**
     * Converts every entry in list order. Local entries use their uploaded-file data, and server
     * entries are passed through unchanged.
     */
    private List<ServerAttachment> prepareAttachmentsForServer() {
        List<ServerAttachment> attachments = new ArrayList<>();
        for (FeedAttachment attachment : mAttachments) {
            attachments.add(createAttachmentForServer(attachment));
        }
        return attachments;
    }
    
    private ServerAttachment createAttachmentForServer(FeedAttachment feedAttachment) {
        ServerAttachment attachment = null;
        AttachmentModel localAttachment = feedAttachment.localAttachment();
        if (localAttachment != null) {
            attachment = fromLocalAttachment(localAttachment);
        } else {
            attachment = feedAttachment.serverAttachment();
        }
        return attachment;
    }
    
    /**
     * Copies file name, thumbnail and display name from the upload result; without an upload
     * result, only the type is set.
     */
    private ServerAttachment fromLocalAttachment(AttachmentModel localAttachment) {
        ServerAttachment attachment =  new ServerAttachment();
        UploadedFileModel uploadedFile = localAttachment.uploadedFile();
        if (uploadedFile != null) {
            attachment.setFileName(uploadedFile.fileName());
            attachment.setThumbnail(uploadedFile.thumbnail());
            attachment.setDisplayName(uploadedFile.displayName());
        }
        attachment.setType(localAttachment.type());
        return attachment;
    }
    
    /**
     * Skips server attachments and local ones that already hold an uploaded file. After an upload
     * error, the next send therefore resumes with the failed file without repeating earlier
     * uploads. Returns null when nothing is pending.
     */
    private AttachmentModel nextAttachmentToUpload() {
        Logger.v(TAG, "nextAttachmentToUpload");
        AttachmentModel nextAttachmentToUpload = null;
        for (FeedAttachment attachment : mAttachments) {
            AttachmentModel localAttachment = attachment.localAttachment();
            if (localAttachment != null && !localAttachment.isUploadedFileExists()) {
                nextAttachmentToUpload = localAttachment;
                break;
            }
        }
        return nextAttachmentToUpload;
    }
    
    /**
     * Reverses disableCommentEdit, restoring send, focus and black text after an error or a
     * cancelled upload.
     */
    private void enableCommentEdit() {
        mSendButton.setEnabled(true);
        mCommentView.setClickable(true);
        mCommentView.setFocusable(true);
        mCommentView.setFocusableInTouchMode(true);
        mCommentView.setTextColor(getResources().getColor(android.R.color.black));
    }
    
    /**
     * Prevents the text from changing and send from being pressed again while uploads or the
     * request run; the attach options stay enabled.
     */
    private void disableCommentEdit() {
        mSendButton.setEnabled(false);
        mCommentView.setClickable(false);
        mCommentView.setFocusable(false);
        mCommentView.setFocusableInTouchMode(false);
        mCommentView.setTextColor(getResources().getColor(R.color.edit_text_color_disabled));
    }
    
    @OnClick({R.id.take_photo, R.id.pick_photos, R.id.take_video, R.id.pick_videos})
    public void onAttachOptionClicked(View view) {
        if (mAttachments.size() >= ATTACHMENT_LIMIT) {
            String maxAttachmentMsg = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT);
            ShowToastHelper.show(getContext(), maxAttachmentMsg, ToastType.INFO);
        } else {
            switch (view.getId()) {
                case R.id.take_photo: 
                    mPickerOpenerHelper.openPhotoCamera(this); break;
                case R.id.pick_photos: 
                    mPickerOpenerHelper.openGalleryPhotoPicker(this); break;
                case R.id.take_video: 
                    mPickerOpenerHelper.openVideoCamera(this); break;
                case R.id.pick_videos:
                    mPickerOpenerHelper.openGalleryVideoPicker(this); break;
            }
        }
    }
    
    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer is disabled on this screen.
        return false;
    }
    
    @Override
    public void onFeedPostSuccess() {
        Logger.v(TAG, "onFeedPostSuccess");
        ShowToastHelper.show(getContext(), R.string.FEED_WAS_POSTED, ToastType.SUCCESS);
        getFragmentManager().popBackStack();
        mMenuController.getNavigationController().attemptShowRateDialog();
    }
    
    @Override
    public void onFeedEditSuccess() {
        Logger.v(TAG, "onFeedEditSuccess");
        ShowToastHelper.show(getContext(), R.string.FEED_WAS_EDITED, ToastType.SUCCESS);
        getFragmentManager().popBackStack();
    }
    
    @Override
    public void onFeedRequestError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onFeedRequestError");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        enableCommentEdit();
    }
    
    @Override
    public void onUploadSuccess(UploadedFileModel uploadedFile) {
        Logger.v(TAG, "onUploadSuccess");
        mUploadingAttachment.setUploadedFile(uploadedFile);
        mUploadingAttachment.setIsUploading(false);
        mAttachmentAdapter.notifyDataSetChanged();
        uploadAttachments();
    }
    
    @Override
    public void onUploadError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onUploadError");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        enableCommentEdit();
        mUploadingAttachment.setIsUploading(false);
        mAttachmentAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onAttachmentDeleteClicked(FeedAttachment attachment) {
        AttachmentModel localAttachment = attachment.localAttachment();
        if (localAttachment != null && localAttachment.isUploading()) {
            enableCommentEdit();
            mPresenter.cancelUpload();
        }
        if (mServerAttachments != null) {
            mServerAttachments.remove(attachment.serverAttachment());
        }
        mAttachments.remove(attachment);
        mAttachmentAdapter.notifyDataSetChanged();
    }
    
    /**
     * Create strategy: collects text and attachments into one NewFeedModel and sends it with
     * postFeed.
     */
    private static class NewPostOperation implements FeedOperationBehavior {
        
        private final NewFeedModel mNewFeedModel;
        
        NewPostOperation () {
            mNewFeedModel = new NewFeedModel();
        }
        
        @Override
        public int screenTitleId() {
            return R.string.NEW_POST;
        }
        
        @Override
        public void setText(String text) {
            mNewFeedModel.setText(text);
        }

        @Override
        public void setAttachments(List<ServerAttachment> attachments) {
            mNewFeedModel.setAttachments(attachments);
        }
        
        @Override
        public void makeRequest(NewPostContract.Presenter presenter) {
            presenter.postFeed(mNewFeedModel);
        }
    }
    
    /**
     * Edit strategy: an EditFeedModel bound to the feed id, sent with editFeed.
     */
    private static class EditPostOperation implements FeedOperationBehavior {
        
        private final EditFeedModel mEditFeedModel;
        
        EditPostOperation (int feedId) {
            mEditFeedModel = new EditFeedModel();
            mEditFeedModel.setId(feedId);
        }
        
        @Override
        public int screenTitleId() {
            return R.string.EDIT_POST;
        }
           
        @Override
        public void setText(String text) {
            mEditFeedModel.setText(text);
        }

        @Override
        public void setAttachments(List<ServerAttachment> attachments) {
            mEditFeedModel.setAttachments(attachments);
        }
        
        @Override
        public void makeRequest(NewPostContract.Presenter presenter) {
            presenter.editFeed(mEditFeedModel);
        }
    }
    
    /**
     * Selects between create and edit. Callers set the text, then the attachments, then call
     * makeRequest.
     */
    private interface FeedOperationBehavior {
        
        /**
         * String resource id used as the screen title.
         */
        int screenTitleId();
        
        void setText(String text);
        
        void setAttachments(List<ServerAttachment> attachments);
        
        void makeRequest(NewPostContract.Presenter presenter);
    }
}
