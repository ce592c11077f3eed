/*
 * Wires a ServiceFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view by id, casts it and stores it on the fragment, attaches debounced click listeners
 * that call the fragment's schedule and staff tab handlers, and resolves two colours from the
 * view's context. unbind reverses this by nulling the fragment's view fields and detaching both
 * listeners, and it can run only once per binding.
 */
package com.ralvevex.app4023.fragment.booking.service.service;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * Kept only so unbind can detach the schedule button's click listener; the next field holds the
   * staff button for the same reason.
   */
  private View view2131755229;

  private View view2131755223;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    // The schedule button is both stored as a field and given a click handler, so one lookup
    // serves both.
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
    target.mPickedServicesContainer = Utils.findRequiredView(source, R.id.service_container, "field 'mPickedServicesContainer'");
    target.mServiceTagsRecycler = Utils.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
    // The staff button has no field on the fragment; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
    view2131755223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffTabClicked();
      }
    });
    Context context = source.getContext();
    target.mEnabledTextColor = ContextCompat.getColor(context, R.color.booking_enabled_tab_text);
    target.mDisabledColor = ContextCompat.getColor(context, R.color.image_placeholder);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // Clearing target first means a repeated unbind throws here instead of calling into listener
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseStaffTabPicture = null;
    target.mServiceTabPicture = null;
    target.mScheduleButton = null;
    target.mScheduleTabPicture = null;
    target.mScheduleText = null;
    target.mPickedServicesContainer = null;
    target.mServiceTagsRecycler = null;

    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755223.setOnClickListener(null);
    view2131755223 = null;
  }
}
