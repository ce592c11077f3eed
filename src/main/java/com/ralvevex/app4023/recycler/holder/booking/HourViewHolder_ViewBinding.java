/*
 * Assigns HourViewHolder's hour text, duration text and icon when ButterKnife.bind runs in its
 * constructor, and sets all three back to null on unbind. Each lookup throws if its id is missing
 * from the row or the view has another type.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class HourViewHolder_ViewBinding implements Unbinder {
    private HourViewHolder target;

    @UiThread
    public HourViewHolder_ViewBinding(HourViewHolder target, View source) {
        this.target = target;

        target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HourViewHolder target = this.target;
        // Calling unbind a second time throws. Nulling target first marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHour = null;
        target.mDuration = null;
        target.mIcon = null;
    }
}
