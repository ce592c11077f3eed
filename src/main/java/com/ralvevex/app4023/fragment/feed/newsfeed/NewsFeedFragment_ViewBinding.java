/*
 * Looks up the fragment's views by id and assigns them to its fields, attaches a debouncing click
 * listener that calls onNewPostClicked, and loads the NEWS_FEED string into mTitle. unbind
 * reverses this by clearing the fields and removing the listener; a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app4023.fragment.feed.newsfeed;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class NewsFeedFragment_ViewBinding implements Unbinder {

    private NewsFeedFragment target;

    /**
     * Kept separately so unbind can remove the click listener after the fragment's own field has
     * been cleared.
     */
    private View newPostButtonView;

    @UiThread
    public NewsFeedFragment_ViewBinding(final NewsFeedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another type, so
        // the layout must contain each of these views.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        View view = Utils.findRequiredView(source, R.id.new_post_button, "field 'mNewPostButton' and method 'onNewPostClicked'");
        target.mNewPostButton = view;
        newPostButtonView = view;
        // Clicks that arrive before the debounce resets are ignored, which limits duplicate
        // onNewPostClicked calls from quick repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewPostClicked();
            }
        });

        Context context = source.getContext();
        target.mTitle = context.getResources().getString(R.string.NEWS_FEED);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the guard above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
        target.mNewPostButton = null;

        newPostButtonView.setOnClickListener(null);
        newPostButtonView = null;
    }
}
