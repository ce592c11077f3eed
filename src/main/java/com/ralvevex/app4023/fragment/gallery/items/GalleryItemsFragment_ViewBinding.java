/*
 * Connects the fragment's three view fields to the inflated layout and later releases them. The
 * constructor looks up each view by id with its expected type. unbind nulls those fields and the
 * stored target, so the fragment must not touch the views afterwards.
 */
package com.ralvevex.app4023.fragment.gallery.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class GalleryItemsFragment_ViewBinding implements Unbinder {
    private GalleryItemsFragment target;

    @UiThread
    public GalleryItemsFragment_ViewBinding(GalleryItemsFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryItemsFragment target = this.target;
        // Guards against clearing twice: the first call nulls target, so any later call throws
        // IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}
