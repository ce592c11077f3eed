/*
 * Looks up the row's logo, name and send button in the inflated view and writes them into the
 * holder's fields, then sends taps on the button to onSendMessageClicked. The constructor runs on
 * the UI thread before the holder reads those fields. unbind undoes the binding once, clearing the
 * fields and the listener, and a second call throws.
 */
package com.ralvevex.app4023.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the user row of the chat search and its send-message button.
 */
public class ChatSearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChatSearchViewHolder target;

  /**
   * Kept apart from the holder's field because unbind nulls that field before it detaches the
   * listener.
   */
  private View sendMessageButtonView;

  @UiThread
  public ChatSearchViewHolder_ViewBinding(final ChatSearchViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the layout lacks this id or the view has
    // another type.
    target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
    target.mSendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'mSendMessageButton'", TextView.class);
    sendMessageButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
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
    ChatSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLogoView = null;
    target.mUserName = null;
    target.mSendMessageButton = null;

    // Detaching the listener stops the view from holding on to the holder.
    sendMessageButtonView.setOnClickListener(null);
    sendMessageButtonView = null;
  }
}
