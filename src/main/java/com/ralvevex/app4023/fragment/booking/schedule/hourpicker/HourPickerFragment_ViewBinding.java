/*
 * Connects HourPickerFragment's view fields and back-button handler to views found by id in the
 * inflated layout, and undoes that on unbind. The constructor fills three fields and attaches a
 * debouncing click listener that calls onBackToMonthClicked. unbind clears them, and it may run
 * once only.
 */
package com.ralvevex.app4023.fragment.booking.schedule.hourpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class HourPickerFragment_ViewBinding implements Unbinder {
  private HourPickerFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131755478;

  @UiThread
  public HourPickerFragment_ViewBinding(final HourPickerFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view is not of the
    // given type.
    target.mPickedDateView = Utils.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
    target.mCurrentDayHoursRecycler = Utils.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
    view2131755478 = view;
    // The debouncing listener drops further clicks that arrive right after one has been handled,
    // so rapid taps do not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToMonthClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HourPickerFragment target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickedDateView = null;
    target.mCurrentDayHoursRecycler = null;
    target.mProgressBar = null;

    view2131755478.setOnClickListener(null);
    view2131755478 = null;
  }
}
