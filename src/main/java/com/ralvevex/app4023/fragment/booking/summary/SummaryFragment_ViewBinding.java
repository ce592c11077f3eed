/*
 * Binds SummaryFragment's view fields to views in the inflated layout, and wires clicks on the
 * confirm button and the three sections to the fragment's handlers; unbind undoes both. Every
 * lookup is required, so a layout missing any of these ids fails while binding instead of later.
 * Views that got listeners are kept in fields so unbind can detach them.
 */
package com.ralvevex.app4023.fragment.booking.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View confirmButtonView;
  private View staffSectionView;
  private View servicesSectionView;
  private View dateSectionView;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    target.mStaffPic = Utils.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffPic'", CircleImageView.class);
    target.mStaffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", TextView.class);
    target.mServiceTagsRecycler = Utils.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
    target.mTotalTimeView = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
    target.mCommentInputEt = Utils.findRequiredViewAsType(source, R.id.comment_input_et, "field 'mCommentInputEt'", EditText.class);
    // The confirm button is both a field and a click target, so it is looked up once as a plain
    // view and then cast, and that one reference serves both purposes.
    view = Utils.findRequiredView(source, R.id.confirm_booking_button, "field 'mConfirmButton' and method 'onConfirmClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_booking_button, "field 'mConfirmButton'", CircularProgressButton.class);
    confirmButtonView = view;
    // Butterknife's debouncing listener filters rapid repeat clicks before they reach
    // onConfirmClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // All three sections call the same onButtonClicked with the clicked view, and that method
    // picks the action by id.
    view = Utils.findRequiredView(source, R.id.staff_section, "method 'onButtonClicked'");
    staffSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.services_section, "method 'onButtonClicked'");
    servicesSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_section, "method 'onButtonClicked'");
    dateSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    // target is cleared first, so unbind works once; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that uses these fields must run between binding and unbinding, because they
    // are null afterwards.
    target.mStaffPic = null;
    target.mStaffName = null;
    target.mServiceTagsRecycler = null;
    target.mTotalTimeView = null;
    target.mTotalPriceView = null;
    target.mDateView = null;
    target.mCommentInputEt = null;
    target.mConfirmButton = null;

    // Removing the listeners stops these views from keeping the fragment alive through the
    // anonymous listener classes.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    staffSectionView.setOnClickListener(null);
    staffSectionView = null;
    servicesSectionView.setOnClickListener(null);
    servicesSectionView = null;
    dateSectionView.setOnClickListener(null);
    dateSectionView = null;
  }
}
