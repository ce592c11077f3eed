/*
 * Connects RestaurantDrawerViewHolder's title and badge fields to views in source and sends taps
 * on restaurant_drawer_container to onItemClicked. Lookups fail immediately on a missing or
 * mistyped view. unbind() undoes all of it and may run just once.
 */
package com.ralvevex.app4023.recycler.holder.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.NotificationBadgeView;

public class RestaurantDrawerViewHolder_ViewBinding implements Unbinder {
  private RestaurantDrawerViewHolder target;

  /**
   * Kept so unbind() can clear the click listener from the container it was set on.
   */
  private View view2131755716;

  @UiThread
  public RestaurantDrawerViewHolder_ViewBinding(final RestaurantDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
    target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'mNotificationBadgeView'", NotificationBadgeView.class);
    view = Utils.findRequiredView(source, R.id.restaurant_drawer_container, "method 'onItemClicked'");
    view2131755716 = view;
    // Quick repeated taps are debounced, so onItemClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantDrawerViewHolder target = this.target;
    // Since target is cleared just below, calling unbind() again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mNotificationBadgeView = null;

    view2131755716.setOnClickListener(null);
    view2131755716 = null;
  }
}
