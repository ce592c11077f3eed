/*
 * Binds the single title TextView of a DelimiterViewHolder and releases it again. The constructor
 * finds the view by id in the source view and assigns it to the holder, and unbind sets it back to
 * null.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class DelimiterViewHolder_ViewBinding implements Unbinder {
  private DelimiterViewHolder target;

  @UiThread
  public DelimiterViewHolder_ViewBinding(DelimiterViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view is not a TextView.
    target.mDelimiterTitleTv = Utils.findRequiredViewAsType(source, R.id.delimiter_title_tv, "field 'mDelimiterTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelimiterViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDelimiterTitleTv = null;
  }
}
