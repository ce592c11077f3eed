/*
 * Shows the comments on one feed item and lets the user post a new comment. Edit and delete arrive
 * as EventBus events. onViewCreated registers with EventBus, builds the presenter and the list,
 * and requests the comments for the feed id from the arguments. onDestroyView saves the adapter's
 * item count and unregisters. mEditingCommentId decides whether the post button posts or edits,
 * and which title is shown. A ViewFlipper swaps the post button for a progress bar while a post or
 * edit is pending.
 */
package com.ralvevex.app4023.fragment.feed.comments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.feed.CommentDeleteEvent;
import com.ralvevex.app4023.model.eventbus.feed.CommentEditEvent;
import com.ralvevex.app4023.model.feed.EditCommentModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.adapter.feed.CommentAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsFragment extends BaseFragment implements CommentsContract.View {

    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    public static final String TAG = CommentsFragment.class.getSimpleName();

    private CommentsContract.Presenter mPresenter;

    private MenuController mMenuController;

    @BindView(R.id.comment_text)
    EditText mCommentEditView;
    @BindView(R.id.post_comment)
    ImageView mPostCommentView;
    @BindView(R.id.post_comment_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.post_comment_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private CommentAdapter mAdapter;

    private int mFeedId;
    /**
     * Null while posting new comments. onCommentEditReceived sets it and onCommentEditSuccess
     * clears it. It lives on the fragment, not the view, so onViewCreated reapplies it to a
     * rebuilt adapter.
     */
    private Integer mEditingCommentId = null;

    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        final View root = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Registered here and unregistered in onDestroyView, so the edit and delete handlers only
        // run while the bound views and mAdapter exist.
        EventBus.getDefault().register(this);

        mPresenter = new CommentsPresenter(this, mMenuController);

        // Set by newInstance; Bundle.getInt returns 0 if the key is absent.
        mFeedId = getArguments().getInt(FEED_ID_EXTRA);

        final int brandColor = mMenuController.getBrandColor();

        mPlaceholder.setColor(brandColor);

        ColorFilterHelper.colorifyDrawable(mProgressBar.getIndeterminateDrawable(), brandColor);

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(brandColor);
        mRefreshLayout.setOnRefreshListener(this);

        ColorFilterHelper.colorifyDrawable(mPostCommentView.getDrawable(), brandColor);

        // The comments arrive in onCommentsListRequestSuccess, which passes them to the adapter
        // and scrolls down.
        mPresenter.requestCommentsList(mFeedId);

        // When the view is rebuilt during an edit, the new adapter is told which comment is still
        // being edited.
        if (mEditingCommentId != null) {
            mAdapter.setEditingCommentId(mEditingCommentId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        updateTitle();
        // Resize mode is set on each resume, and onPause switches to hidden-pan mode, so the
        // setting only applies while this screen is in front.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    private void updateTitle() {
        // Shows EDITING while a comment is being edited and NEWS_FEED otherwise. It is called on
        // resume and whenever mEditingCommentId changes.
        getActivity().setTitle(mEditingCommentId != null ? R.string.EDITING : R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Stops any running refresh spinner and its animation before the fragment pauses.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // The presenter receives mAdapter.getItemCount() as the feed item's comment count, read at
        // the moment the view goes away.
        mPresenter.saveCommentCount(mFeedId, mAdapter.getItemCount());

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");

        // The text is trimmed, so a comment of only spaces counts as empty and shows the hint
        // toast instead of sending a request.
        String comment = mCommentEditView.getText().toString().trim();
        if (Utils.isEmpty(comment)) {
            ShowToastHelper.show(getContext(), R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO);
        } else {
            makePostRequest(comment);
        }
    }

    private void makePostRequest(String comment) {
        // This swaps the post button for the progress bar. Every success and error callback calls
        // showPrevious to swap it back while the progress bar shows; a failed delete leaves it.
        mViewFlipper.showNext();

        // While editing, the same button sends the new text for mEditingCommentId instead of a new
        // post.
        if (mEditingCommentId != null) {
            mPresenter.editComment(mEditingCommentId, comment);
        } else {
            mPresenter.postComment(mFeedId, comment);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Requests the whole list again for the same feed id; either list callback stops the
        // spinner.
        mPresenter.requestCommentsList(mFeedId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteReceived(CommentDeleteEvent deleteCommentEvent) {
        Logger.v(TAG, "onCommentDeleteReceived");
        // The comment from the event goes straight to the presenter, and the ViewFlipper is not
        // touched.
        mPresenter.deleteComment(deleteCommentEvent.comment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEditReceived(CommentEditEvent editCommentEvent) {
        Logger.v(TAG, "onCommentEditReceived");

        FeedModel editingComment = editCommentEvent.comment();
        // Entering edit mode stores the id, marks the row in the adapter, loads the comment's text
        // into the box, shows the keyboard and switches the title to EDITING.
        mEditingCommentId = editingComment.id();

        mAdapter.setEditingCommentId(mEditingCommentId);
        mCommentEditView.setText(editingComment.text());
        mCommentEditView.requestFocus();

        SoftKeyboardUtils.showKeyboard(getActivity(), mCommentEditView);
        updateTitle();
    }

    @Override
    public void onCommentsListRequestSuccess(List<FeedModel> comments) {
        Logger.v(TAG, "onCommentsListRequestSuccess");

        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();

        // A null list only stops the spinner and switches the placeholder. A non-null list goes to
        // the adapter through add, and the view scrolls to its last position.
        if (comments != null) {
            mAdapter.add(comments);
            scrollToBottom();
        }
    }

    @Override
    public void onCommentsListRequestError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onCommentsListRequestError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    private void scrollToBottom() {
        // Jumps to the adapter's lastPosition so the last row is visible.
        mRecycler.scrollToPosition(mAdapter.lastPosition());
    }

    @Override
    public void onCommentPostSuccess(FeedModel newComment) {
        Logger.v(TAG, "onCommentPostSuccess");

        mViewFlipper.showPrevious();
        ShowToastHelper.show(getContext(), R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS);

        // The box is cleared, so another tap shows the empty-comment toast rather than posting the
        // same text again.
        mCommentEditView.getText().clear();
        mAdapter.add(newComment);

        SoftKeyboardUtils.hideKeyboard(getActivity());

        scrollToBottom();
    }

    @Override
    public void onCommentEditSuccess(EditCommentModel editComment) {
        Logger.v(TAG, "onCommentEditSuccess");

        mViewFlipper.showPrevious();
        ShowToastHelper.show(getContext(), R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS);

        mCommentEditView.getText().clear();
        // The row is updated from the id and text in the response, not from the box, which is
        // already cleared.
        mAdapter.edit(editComment.id(), editComment.text());

        // Leaves edit mode, so the next tap posts a new comment again.
        mEditingCommentId = null;

        updateTitle();

        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCommentDeleteSuccess(FeedModel comment) {
        Logger.v(TAG, "onCommentDeleteSuccess");
        ShowToastHelper.show(getContext(), R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS);
        // Removes the comment returned by the presenter from the adapter.
        mAdapter.delete(comment);
    }

    @Override
    public void onCommentRequestError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onCommentRequestError");

        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // Child 0 is the post button. Without this check, an error that arrives with the button
        // already showing would call showPrevious, and a ViewFlipper wraps from the first child to
        // the last.
        if (mViewFlipper.getDisplayedChild() != 0) {
            mViewFlipper.showPrevious();
        }
    }
}
