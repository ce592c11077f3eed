/*
 * Binds the image view, date text and retry button of an image message row to
 * MySingleImageMessageViewHolder. It routes image taps to onImageClicked and retry taps to
 * onRetryClicked through debouncing listeners. unbind nulls the three fields and removes both
 * listeners, so the holder's views must not be used after it.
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

public class MySingleImageMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleImageMessageViewHolder target;

  /**
   * The image view that carries the tap listener, kept for unbind.
   */
  private View view2131755675;

  /**
   * The retry button view that carries the retry listener, kept for unbind.
   */
  private View view2131755674;

  @UiThread
  public MySingleImageMessageViewHolder_ViewBinding(final MySingleImageMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with IllegalStateException if the id is absent, and castView fails if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.image_message, "field 'mImageView' and method 'onImageClicked'");
    target.mImageView = Utils.castView(view, R.id.image_message, "field 'mImageView'", ImageView.class);
    view2131755675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    // The date text gets no listener, so only its field is cleared on unbind.
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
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
    MySingleImageMessageViewHolder target = this.target;
    // A repeated unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    // Detaching both listeners stops the views from keeping the holder alive.
    view2131755675.setOnClickListener(null);
    view2131755675 = null;
    view2131755674.setOnClickListener(null);
    view2131755674 = null;
  }
}
