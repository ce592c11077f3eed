/*
 * Stops an app bar from being scrolled further up than its parent's height allows: on every offset
 * change it computes the lowest allowed offset and pins the behavior to it.
 */
package com.ralvevex.app4023.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

public final class ScrollPreventingOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (!(appBarLayout.getParent() instanceof CoordinatorLayout)) {
            throw new IllegalStateException("Parent must be CoordinatorLayout!");
        }
        int parentHeight = ((CoordinatorLayout) appBarLayout.getParent()).getHeight();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        int maxOffset = parentHeight - appBarLayout.getHeight();
        // Offsets go negative as the bar scrolls up. With a 1000 px parent and a 1200 px bar,
        // maxOffset is -200, so an offset of -350 is pushed back to -200.
        if (verticalOffset < maxOffset) {
            behavior.setTopAndBottomOffset(maxOffset);
        }
    }
}
