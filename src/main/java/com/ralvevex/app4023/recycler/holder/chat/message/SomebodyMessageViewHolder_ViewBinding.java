/*
 * Binds six views of another member's message row to SomebodyMessageViewHolder: the user logo, the
 * message text, three recyclers and the date. Only the logo gets a click listener, which calls
 * onUserLogoClicked through a debouncing listener. unbind nulls all six fields and removes that
 * one listener, and it throws if called a second time.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class SomebodyMessageViewHolder_ViewBinding implements Unbinder {
  private SomebodyMessageViewHolder target;

  /**
   * The logo view that holds the only click listener, kept so unbind can remove it.
   */
  private View view2131755241;

  @UiThread
  public SomebodyMessageViewHolder_ViewBinding(final SomebodyMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing logo id throws IllegalStateException naming the field and method, and a view that
    // is not an ImageView fails in castView.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
    target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
    view2131755241 = view;
    // Debounced, so a quick double tap on the logo triggers at most one profile navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserLogoClicked();
      }
    });
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
    // Each recycler is looked up and cast to RecyclerView; a wrong view type under these ids
    // throws at bind time.
    target.mImageVideoRecycler = Utils.findRequiredViewAsType(source, R.id.image_video_recycler, "field 'mImageVideoRecycler'", RecyclerView.class);
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SomebodyMessageViewHolder target = this.target;
    // Guards against a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLogo = null;
    target.mMessageTextView = null;
    target.mImageVideoRecycler = null;
    target.mFileRecycler = null;
    target.mAudioRecycler = null;
    target.mMessageDate = null;

    // Only the logo had a listener, so it is the only view that needs one removed.
    view2131755241.setOnClickListener(null);
    view2131755241 = null;
  }
}
