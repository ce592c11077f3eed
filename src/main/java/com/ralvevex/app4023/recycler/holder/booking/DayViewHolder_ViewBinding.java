/*
 * Assigns DayViewHolder's root layout and day text when ButterKnife.bind runs, and clears them on
 * unbind. Click handling stays in DayViewHolder, so nothing is registered here.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class DayViewHolder_ViewBinding implements Unbinder {
    private DayViewHolder target;

    @UiThread
    public DayViewHolder_ViewBinding(DayViewHolder target, View source) {
        this.target = target;

        // Throws if day_item_root is missing or is not a RelativeLayout, or if day is missing or
        // is not a TextView.
        target.mDayButtonView = Utils.findRequiredViewAsType(source, R.id.day_item_root, "field 'mDayButtonView'", RelativeLayout.class);
        target.mDayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDayView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayViewHolder target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDayButtonView = null;
        target.mDayView = null;
    }
}
