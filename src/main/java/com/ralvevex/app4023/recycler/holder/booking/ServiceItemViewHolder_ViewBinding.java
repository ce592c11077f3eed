/*
 * Connects ServiceItemViewHolder's fields, its two click targets and its two string fields. The
 * constructor finds the root and the add button once each, stores them in the holder, and gives
 * each its own debouncing listener that calls onItemClicked. The other required views are found
 * and cast to TextView. The two labels are read from the resources of the source view's context,
 * once at construction. unbind clears the view fields and detaches both listeners, but the string
 * fields keep their values. A second unbind call throws IllegalStateException.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ServiceItemViewHolder_ViewBinding implements Unbinder {
  private ServiceItemViewHolder target;

  /**
   * Both click targets are stored separately because each has its own listener to remove on
   * unbind.
   */
  private View rootView;

  private View addButtonView;

  @UiThread
  public ServiceItemViewHolder_ViewBinding(final ServiceItemViewHolder target, View source) {
    this.target = target;

    View view;
    // The root is needed both as a ConstraintLayout field and as a click target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.service_item_root, "field 'mRoot' and method 'onItemClicked'");
    target.mRoot = Utils.castView(view, R.id.service_item_root, "field 'mRoot'", ConstraintLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.service_item_title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mWaitingTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_time, "field 'mWaitingTimeView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    // The add button also calls onItemClicked, so either tap gives the same result.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onItemClicked'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", TextView.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });

    // The labels are resolved here, not in bind, so they follow the resources of the layout's
    // context at binding time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mWaitingLabel = res.getString(R.string.WAITING);
    target.mGroupServiceLabel = res.getString(R.string.GROUP_SERVICE);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mWaitingTimeView = null;
    target.mPriceView = null;
    target.mAddButton = null;

    rootView.setOnClickListener(null);
    rootView = null;
    // Each stored view loses its listener before its reference is dropped.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
