/*
 * Wires a StaffFragment to its inflated layout with ButterKnife. The constructor fills every view
 * field by id and type, hooks debounced click listeners on the service and schedule buttons to the
 * fragment's tab handlers, and resolves two colours and a pixel dimension from resources. unbind
 * nulls the same view fields and detaches both listeners. It leaves the colour and size fields set
 * because they hold plain values, and it throws if run twice.
 */
package com.ralvevex.app4023.fragment.booking.staff;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.BrandPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class StaffFragment_ViewBinding implements Unbinder {
  private StaffFragment target;

  /**
   * Held only so unbind can remove the service button's click listener; the following field does
   * the same for the schedule button.
   */
  private View view2131755226;

  private View view2131755229;

  @UiThread
  public StaffFragment_ViewBinding(final StaffFragment target, View source) {
    this.target = target;

    View view;
    target.mBookingTopPane = Utils.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
    target.mServiceButton = Utils.castView(view, R.id.service_button, "field 'mServiceButton'", LinearLayout.class);
    view2131755226 = view;
    // Debouncing ignores a second tap that arrives before the main thread re-enables clicks, so a
    // fast double tap calls onServiceTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTabClicked();
      }
    });
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    target.mServiceText = Utils.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
    target.mScheduleButton = Utils.castView(view, R.id.schedule_button, "field 'mScheduleButton'", LinearLayout.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleTabClicked();
      }
    });
    target.mScheduleTabPicture = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
    target.mScheduleText = Utils.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mEnabledTextColor = ContextCompat.getColor(context, R.color.booking_enabled_tab_text);
    target.mDisabledColor = ContextCompat.getColor(context, R.color.image_placeholder);
    // Rounded to whole pixels; the fragment replaces it with a screen-width based value before its
    // adapter is created.
    target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffFragment target = this.target;
    // Clearing target first means a repeated unbind throws here instead of calling into listener
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookingTopPane = null;
    target.mChooseStaffTabPicture = null;
    target.mServiceButton = null;
    target.mServiceTabPicture = null;
    target.mServiceText = null;
    target.mScheduleButton = null;
    target.mScheduleTabPicture = null;
    target.mScheduleText = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;

    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
  }
}
