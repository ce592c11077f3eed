/*
 * Fills ServiceItemsFragment's title and list fields from the layout and routes clicks on the back
 * view to onBackToCategoriesClicked. unbind undoes all three. The fragment keeps this object as
 * its Unbinder and calls unbind from onDestroyView.
 */
package com.ralvevex.app4023.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ServiceItemsFragment_ViewBinding implements Unbinder {
  private ServiceItemsFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backToCategoriesView;

  @UiThread
  public ServiceItemsFragment_ViewBinding(final ServiceItemsFragment target, View source) {
    this.target = target;

    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    // Throws if the layout lacks back_to_categories, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
    backToCategoriesView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so one
    // quick double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToCategoriesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemsFragment target = this.target;
    // Throws on a second call, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTitle = null;
    target.mRecycler = null;

    // The listener is removed so the view no longer holds the fragment through the anonymous
    // listener.
    backToCategoriesView.setOnClickListener(null);
    backToCategoriesView = null;
  }
}
