/*
 * Connects MyAppointmentViewHolder's annotated fields and its root handlers to views found in the
 * row layout, and undoes this on unbind. The constructor looks up each required id, casts it to
 * TextView and assigns it into the holder. The root view gets a debouncing click listener that
 * calls onItemClicked and a long-click listener that returns onItemLongClicked's result. unbind
 * clears the fields and detaches both listeners. A second call throws IllegalStateException
 * because the target reference has already been cleared.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MyAppointmentViewHolder_ViewBinding implements Unbinder {
  private MyAppointmentViewHolder target;

  /**
   * The root view is kept here only so that unbind can detach its listeners, because the holder
   * itself has no field for it.
   */
  private View rootView;

  @UiThread
  public MyAppointmentViewHolder_ViewBinding(final MyAppointmentViewHolder target, View source) {
    this.target = target;

    target.mDateView = Utils.findRequiredViewAsType(source, R.id.booking_date_tv, "field 'mDateView'", TextView.class);
    target.mHourDayWeekView = Utils.findRequiredViewAsType(source, R.id.booking_time_tv, "field 'mHourDayWeekView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.booking_name_tv, "field 'mTitleView'", TextView.class);
    target.mDeclineButton = Utils.findRequiredViewAsType(source, R.id.booking_status_tv, "field 'mDeclineButton'", TextView.class);
    target.mBookingIdTv = Utils.findRequiredViewAsType(source, R.id.booking_id_tv, "field 'mBookingIdTv'", TextView.class);
    View view;
    // The root is required for two handlers but not for a field, so it is looked up once as a
    // plain View.
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClicked' and method 'onItemLongClicked'");
    rootView = view;
    // The debouncing listener filters out rapid repeated taps, so a burst of taps does not open
    // the info screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder decides whether the long press is consumed.
        return target.onItemLongClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointmentViewHolder target = this.target;
    // Clearing target first marks the binding as spent, which makes repeated unbind calls fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mHourDayWeekView = null;
    target.mTitleView = null;
    target.mDeclineButton = null;
    target.mBookingIdTv = null;

    rootView.setOnClickListener(null);
    rootView.setOnLongClickListener(null);
    rootView = null;
  }
}
