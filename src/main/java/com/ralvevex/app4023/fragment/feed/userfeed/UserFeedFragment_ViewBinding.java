/*
 * Butter Knife binding for UserFeedFragment: the constructor finds the recycler in the inflated
 * view and writes it into the fragment's field, and unbind() clears that field again, so each
 * binding is meant to be unbound once per view.
 */
package com.ralvevex.app4023.fragment.feed.userfeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the feed list of the user's profile tab.
 */
public class UserFeedFragment_ViewBinding implements Unbinder {
  private UserFeedFragment target;

  @UiThread
  public UserFeedFragment_ViewBinding(UserFeedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.recycler is missing or is not a RecyclerView, and
    // quotes the field name in the error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedFragment target = this.target;
    // A second unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
