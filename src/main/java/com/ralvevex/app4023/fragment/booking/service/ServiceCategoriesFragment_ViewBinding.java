/*
 * Fills ServiceCategoriesFragment's placeholder and recycler fields from the inflated layout, and
 * nulls them again in unbind. ButterKnife.bind creates it from the fragment's onCreateView.
 */
package com.ralvevex.app4023.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class ServiceCategoriesFragment_ViewBinding implements Unbinder {
  private ServiceCategoriesFragment target;

  @UiThread
  public ServiceCategoriesFragment_ViewBinding(ServiceCategoriesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.service_categories_recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCategoriesFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholder = null;
    target.mRecycler = null;
  }
}
