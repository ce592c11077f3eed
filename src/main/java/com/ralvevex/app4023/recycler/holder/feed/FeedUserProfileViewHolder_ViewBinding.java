/*
 * Connects a FeedUserProfileViewHolder to its layout and its click handlers. The photo and
 * send-message views are stored both in the holder's fields and in this binding. That lets unbind
 * detach their listeners after the holder's fields are nulled. The user-name view has no handler
 * and is stored only in the holder.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class FeedUserProfileViewHolder_ViewBinding implements Unbinder {
  private FeedUserProfileViewHolder target;

  /**
   * Kept here so unbind can still reach the view to remove its listener once target.mPhotoView is
   * null.
   */
  private View photoView;
  private View sendMessageButtonView;

  @UiThread
  public FeedUserProfileViewHolder_ViewBinding(final FeedUserProfileViewHolder target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so the untyped view can receive the listener. The message
    // names both the field and the method that depend on this id.
    view = Utils.findRequiredView(source, R.id.photo, "field 'mPhotoView' and method 'onUserPhotoClicked'");
    target.mPhotoView = Utils.castView(view, R.id.photo, "field 'mPhotoView'", ImageView.class);
    photoView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables it, so a fast double tap runs onUserPhotoClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPhotoClicked();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // Same two-step lookup as the photo, so the button's field and its click handler share one
    // view.
    view = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
    target.mSendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'mSendMessageButton'", TextView.class);
    sendMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedUserProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mUserName = null;
    target.mSendMessageButton = null;

    // Listeners are removed after the fields are cleared, so the views stop calling into a holder
    // that has been unbound.
    photoView.setOnClickListener(null);
    photoView = null;
    sendMessageButtonView.setOnClickListener(null);
    sendMessageButtonView = null;
  }
}
