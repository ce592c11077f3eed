/*
 * Binds a FeedTextOnlyViewHolder to its layout by finding feed_view as a FeedTextOnlyView and
 * assigning it to the holder. unbind clears it.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.feed.FeedTextOnlyView;

public class FeedTextOnlyViewHolder_ViewBinding implements Unbinder {
  private FeedTextOnlyViewHolder target;

  @UiThread
  public FeedTextOnlyViewHolder_ViewBinding(FeedTextOnlyViewHolder target, View source) {
    this.target = target;

    // Throws at once, naming mFeedView, if the id is missing under source or the view has a
    // different type.
    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedTextOnlyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTextOnlyViewHolder target = this.target;
    // Unbind runs once; because target is nulled on the first call, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
  }
}
