/*
 * Couples a FeedVideoViewHolder to its layout by storing feed_view, as a FeedVideoView, in the
 * holder. unbind resets that field to null.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.feed.FeedVideoView;

public class FeedVideoViewHolder_ViewBinding implements Unbinder {
  private FeedVideoViewHolder target;

  @UiThread
  public FeedVideoViewHolder_ViewBinding(FeedVideoViewHolder target, View source) {
    this.target = target;

    // Throws, naming mFeedView, if no such view is under source or it is not a FeedVideoView.
    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedVideoViewHolder target = this.target;
    // A repeated unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
  }
}
