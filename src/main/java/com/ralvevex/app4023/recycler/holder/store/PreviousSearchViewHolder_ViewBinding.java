/*
 * Binds the one TextView of a PreviousSearchViewHolder, found by the delimiter title id, into its
 * mSearchTv field, and clears the field again on unbind.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class PreviousSearchViewHolder_ViewBinding implements Unbinder {
  private PreviousSearchViewHolder target;

  @UiThread
  public PreviousSearchViewHolder_ViewBinding(PreviousSearchViewHolder target, View source) {
    this.target = target;

    // Fails at construction, naming mSearchTv, if the layout has no such id or the view is not a
    // TextView.
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.delimiter_title_tv, "field 'mSearchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousSearchViewHolder target = this.target;
    // Rejects a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTv = null;
  }
}
