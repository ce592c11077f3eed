/*
 * Links a FeedMultipleViewHolder to its layout by placing the feed_view child, typed as
 * FeedMultipleView, into the holder. unbind sets it back to null.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.feed.FeedMultipleView;

public class FeedMultipleViewHolder_ViewBinding implements Unbinder {
  private FeedMultipleViewHolder target;

  @UiThread
  public FeedMultipleViewHolder_ViewBinding(FeedMultipleViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming mFeedView when the id is absent under source or the view is
    // of another class.
    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedMultipleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedMultipleViewHolder target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
  }
}
