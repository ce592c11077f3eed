/*
 * The constructor fills three holder fields from the source view, and unbind sets them back to
 * null. No listeners are attached, so unbinding only drops references. Calling unbind twice
 * throws.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the service title, its duration and the row root.
 */
public class AppointmentGroupServiceViewHolder_ViewBinding implements Unbinder {
  private AppointmentGroupServiceViewHolder target;

  @UiThread
  public AppointmentGroupServiceViewHolder_ViewBinding(AppointmentGroupServiceViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view is of another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentGroupServiceViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields ensures that any later unbind call hits the check above.
    this.target = null;

    target.mTitleView = null;
    target.mDurationView = null;
    target.mRoot = null;
  }
}
