/*
 * Attaches a FeedImageViewHolder to its layout by storing the view with id feed_view, as a
 * FeedImageView, in the holder's field. unbind clears that field.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.feed.FeedImageView;

public class FeedImageViewHolder_ViewBinding implements Unbinder {
  private FeedImageViewHolder target;

  @UiThread
  public FeedImageViewHolder_ViewBinding(FeedImageViewHolder target, View source) {
    this.target = target;

    // Throws, naming mFeedView, if no feed_view exists under source or it is not a FeedImageView.
    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedImageViewHolder target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
  }
}
