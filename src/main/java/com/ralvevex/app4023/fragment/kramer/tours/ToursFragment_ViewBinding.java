/*
 * Binds ToursFragment's four view fields by id from a source view, and unbind clears them again.
 * findRequiredViewAsType looks up each view and checks its type, and the quoted string names the
 * field in its failure message.
 */
package com.ralvevex.app4023.fragment.kramer.tours;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ToursFragment_ViewBinding implements Unbinder {
    private ToursFragment target;

    @UiThread
    public ToursFragment_ViewBinding(ToursFragment target, View source) {
        this.target = target;

        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.tours_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
        target.mTabsTabLayout = Utils.findRequiredViewAsType(source, R.id.tour_tabs, "field 'mTabsTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tour_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tour_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToursFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views that were bound.
        target.mViewFlipper = null;
        target.mTabsTabLayout = null;
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
    }
}
