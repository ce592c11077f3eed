/*
 * Ties a FeedProductViewHolder to its layout by finding feed_view as a FeedProductView and storing
 * it in the holder. unbind nulls it again.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.feed.FeedProductView;

public class FeedProductViewHolder_ViewBinding implements Unbinder {
  private FeedProductViewHolder target;

  @UiThread
  public FeedProductViewHolder_ViewBinding(FeedProductViewHolder target, View source) {
    this.target = target;

    // Throws, naming mFeedView, when feed_view is missing under source or is not a
    // FeedProductView.
    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedProductView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedProductViewHolder target = this.target;
    // Only the first unbind succeeds; once target is null, further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
  }
}
