/*
 * Finds ChatSearchFragment's four views by id in the inflated root and assigns them to its
 * package-visible fields. unbind later sets those fields back to null and releases the fragment.
 */
package com.ralvevex.app4023.fragment.chat.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class ChatSearchFragment_ViewBinding implements Unbinder {
  private ChatSearchFragment target;

  @UiThread
  public ChatSearchFragment_ViewBinding(ChatSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with that id is missing or has another type. The
    // quoted field name appears in the error message.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
