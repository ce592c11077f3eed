/*
 * Binds the views of a file message row to MySingleFileMessageViewHolder and wires two clicks. The
 * whole message container calls onMessageClicked, and the retry button calls onRetryClicked. The
 * constructor fills the holder's fields from the source view. unbind reverses this by nulling each
 * field and removing both listeners, and it can succeed only once.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MySingleFileMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleFileMessageViewHolder target;

  /**
   * Holds the container view that received the message click listener, so unbind can detach it
   * later.
   */
  private View view2131755659;

  /**
   * Holds the retry button view so unbind can detach its listener.
   */
  private View view2131755674;

  @UiThread
  public MySingleFileMessageViewHolder_ViewBinding(final MySingleFileMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is stored as a plain View, so no cast is made. A missing id throws
    // IllegalStateException naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageView' and method 'onMessageClicked'");
    target.mMessageView = view;
    view2131755659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
    // castView throws if the view found under this id is not an ImageView.
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    view2131755674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySingleFileMessageViewHolder target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mFileNameView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    // Both listeners are cleared so that neither keeps the holder reachable after unbinding.
    view2131755659.setOnClickListener(null);
    view2131755659 = null;
    view2131755674.setOnClickListener(null);
    view2131755674 = null;
  }
}
