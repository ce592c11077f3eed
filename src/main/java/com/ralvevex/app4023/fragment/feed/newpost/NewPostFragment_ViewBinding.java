/*
 * Binds NewPostFragment's annotated view fields and click handlers to its layout and clears them
 * again. The constructor looks up each required view in the inflated root, assigns the fragment
 * fields, and attaches click listeners that call onSendButtonClicked or onAttachOptionClicked. The
 * clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.ralvevex.app4023.fragment.feed.newpost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class NewPostFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, so a second unbind throws.
   */
  private NewPostFragment target;

  private View view2131755513;

  private View view2131755407;

  private View view2131755408;

  private View view2131755409;

  private View view2131755410;

  @UiThread
  public NewPostFragment_ViewBinding(final NewPostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, using the quoted description
    // in its message.
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'onSendButtonClicked'");
    target.mSendButton = view;
    view2131755513 = view;
    // The debouncing listener ignores repeated clicks in quick succession, guarding the send
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    target.mSendImage = Utils.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
    target.mSendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
    target.mAttachmentsRecycler = Utils.findRequiredViewAsType(source, R.id.attachments_recycle, "field 'mAttachmentsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onAttachOptionClicked'");
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can branch on its id.
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_photos, "method 'onAttachOptionClicked'");
    view2131755408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_video, "method 'onAttachOptionClicked'");
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_videos, "method 'onAttachOptionClicked'");
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentView = null;
    target.mSendButton = null;
    target.mSendImage = null;
    target.mSendText = null;
    target.mAttachmentsRecycler = null;

    view2131755513.setOnClickListener(null);
    view2131755513 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
    view2131755408.setOnClickListener(null);
    view2131755408 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
  }
}
