/*
 * Connects ShopCategoriesFragment's annotated fields to its layout. The constructor looks up each
 * required view by id and type, assigns it to the fragment, and resolves the title string.
 * unbind() clears the view fields and can run only once.
 */
package com.ralvevex.app4023.fragment.shop.category;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.BrandPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class ShopCategoriesFragment_ViewBinding implements Unbinder {
    private ShopCategoriesFragment target;

    @UiThread
    public ShopCategoriesFragment_ViewBinding(ShopCategoriesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout change surfaces here.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);

        Context context = source.getContext();
        target.mTitle = context.getResources().getString(R.string.SHOP_CATEGORIES);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCategoriesFragment target = this.target;
        // The target is cleared on the first call, so a second unbind fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views are cleared; mTitle is a plain string and stays set.
        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}
