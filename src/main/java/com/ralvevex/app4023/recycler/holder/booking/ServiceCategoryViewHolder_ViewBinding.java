/*
 * The constructor binds the title view and attaches a click listener to the category row root that
 * calls onCategoryClicked. unbind clears the title field, detaches that listener and clears
 * target, and throws if called a second time.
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

/**
 * Binds the category title and sends clicks on the row root to onCategoryClicked. The holder names
 * the root as R.id.service_category_root, whose value 2131755732 res/values/public.xml pins.
 */
public class ServiceCategoryViewHolder_ViewBinding implements Unbinder {
  private ServiceCategoryViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener it set on the root view.
   */
  private View view2131755732;

  @UiThread
  public ServiceCategoryViewHolder_ViewBinding(final ServiceCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    // This throws at bind time if the layout has no TextView with this id.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.service_category_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_category_root, "method 'onCategoryClicked'");
    view2131755732 = view;
    // The debouncing wrapper drops rapid repeat taps, so onCategoryClicked runs once per burst.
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
    ServiceCategoryViewHolder target = this.target;
    // The target check makes unbind single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    // Removing the listener frees the holder from the root view's reference to the anonymous
    // listener.
    view2131755732.setOnClickListener(null);
    view2131755732 = null;
  }
}
