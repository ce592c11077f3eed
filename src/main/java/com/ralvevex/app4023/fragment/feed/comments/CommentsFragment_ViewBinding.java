/*
 * Attaches CommentsFragment's view fields to the views found by id in the inflated layout, and
 * sends clicks on the post button to the fragment's postCommentClicked. The constructor does every
 * lookup at once, and unbind undoes it by clearing each field and detaching the click listener.
 * Call unbind once per binding, after the views are no longer needed.
 */
package com.ralvevex.app4023.fragment.feed.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment_ViewBinding implements Unbinder {
    private CommentsFragment target;

    /**
     * Kept here so that unbind can still detach the listener after it has cleared the fragment's
     * own mPostCommentView field.
     */
    private View postCommentView;

    @UiThread
    public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        target.mCommentEditView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
        // The view is looked up uncast first, so the same object can be cast into the field and
        // also be given the click listener; the description text is used in the error if the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
        target.mPostCommentView = Utils.castView(view, R.id.post_comment, "field 'mPostCommentView'", ImageView.class);
        postCommentView = view;
        // Butter Knife's debouncing listener ignores further clicks until its posted reset runs,
        // so a fast double tap reaches postCommentClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.postCommentClicked();
            }
        });
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.post_comment_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.post_comment_progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentsFragment target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
        target.mCommentEditView = null;
        target.mPostCommentView = null;
        target.mViewFlipper = null;
        target.mProgressBar = null;

        // Removing the listener drops the anonymous class, which holds a reference to the
        // fragment.
        postCommentView.setOnClickListener(null);
        postCommentView = null;
    }
}
