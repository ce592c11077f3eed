/*
 * Connects the views of an inflated audio message row to the fields of a
 * MySingleAudioMessageViewHolder and sends taps on the retry button to its onRetryClicked. The
 * constructor looks up each view inside the given source view. unbind later clears those fields
 * and the retry listener. So the constructor must run first, and unbind may run only once.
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
import com.ralvevex.app4023.view.audioplayer.AudioView;

public class MySingleAudioMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleAudioMessageViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same retry button view that
   * received it.
   */
  private View view2131755674;

  @UiThread
  public MySingleAudioMessageViewHolder_ViewBinding(final MySingleAudioMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the layout lacks this
    // id, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageView'");
    target.mMessageView = view;
    target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    view2131755674 = view;
    // The debouncing listener drops taps that come in rapid succession, so a double tap does not
    // report two retries.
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
    MySingleAudioMessageViewHolder target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mAudioView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    // Clearing the listener drops the anonymous class's reference to the holder.
    view2131755674.setOnClickListener(null);
    view2131755674 = null;
  }
}
