/*
 * Assigns the three views found by id in the layout to FeedLikesFragment's fields, and unbind sets
 * those fields back to null. No listeners are attached, so unbind only clears fields and throws if
 * it is called again.
 */
package com.ralvevex.app4023.fragment.feed.likes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class FeedLikesFragment_ViewBinding implements Unbinder {
    private FeedLikesFragment target;

    @UiThread
    public FeedLikesFragment_ViewBinding(FeedLikesFragment target, View source) {
        this.target = target;

        // Butter Knife fails with this description if no view has the id or the view has the wrong
        // type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedLikesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call throw.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}
