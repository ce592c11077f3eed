/*
 * Stores the title view in the holder and sends clicks on the root layout to onCategoryClicked.
 * The root layout is kept only here, because the holder has no field for it. unbind clears the
 * title and the listener, and a second call throws.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the category title and sends clicks on the row to onCategoryClicked.
 */
public class SubProductCategoryViewHolder_ViewBinding implements Unbinder {
  private SubProductCategoryViewHolder target;

  private View layoutRootView;

  @UiThread
  public SubProductCategoryViewHolder_ViewBinding(final SubProductCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the layout lacks this id or the view is not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onCategoryClicked'");
    layoutRootView = view;
    // Taps that arrive while one is still being handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubProductCategoryViewHolder target = this.target;
    // target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    // Detaching the listener stops the view from holding on to the holder.
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
