/*
 * Assigns DayDelimiterViewHolder's date TextView when ButterKnife.bind runs in its constructor,
 * and clears it on unbind. There is no click listener to attach or remove.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class DayDelimiterViewHolder_ViewBinding implements Unbinder {
    private DayDelimiterViewHolder target;

    @UiThread
    public DayDelimiterViewHolder_ViewBinding(DayDelimiterViewHolder target, View source) {
        this.target = target;

        // Throws if the row lacks delimiter_date or if that view is not a TextView.
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.delimiter_date, "field 'mDateView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayDelimiterViewHolder target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateView = null;
    }
}
