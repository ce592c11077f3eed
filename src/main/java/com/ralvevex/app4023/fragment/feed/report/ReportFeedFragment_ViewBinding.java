/*
 * Wires the report fragment's views and click handler for ButterKnife and undoes that wiring on
 * unbind. The constructor looks up the report button and three radio buttons from the root view.
 * unbind clears those fields and the click listener, and only one unbind is allowed per binding.
 */
package com.ralvevex.app4023.fragment.feed.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class ReportFeedFragment_ViewBinding implements Unbinder {
  private ReportFeedFragment target;

  private View reportButtonView;

  @UiThread
  public ReportFeedFragment_ViewBinding(final ReportFeedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
    target.mReportButton = Utils.castView(view, R.id.report_button, "field 'mReportButton'", CircularProgressButton.class);
    reportButtonView = view;
    // The debouncing listener drops rapid repeat clicks before it calls onReportClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    // List order follows option ids 1 to 3, which the fragment uses as the reason index.
    target.mRadioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.report_option_1, "field 'mRadioButtons'", AppCompatRadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.report_option_2, "field 'mRadioButtons'", AppCompatRadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.report_option_3, "field 'mRadioButtons'", AppCompatRadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFeedFragment target = this.target;
    // A second unbind throws; the fragment sets its Unbinder to null after the first call, so it
    // never unbinds twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mReportButton = null;
    target.mRadioButtons = null;

    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
  }
}
