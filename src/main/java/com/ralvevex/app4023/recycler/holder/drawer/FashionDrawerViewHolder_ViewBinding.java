/*
 * Connects FashionDrawerViewHolder's title and badge fields to views in source and sends container
 * taps to onItemClicked. Lookups fail at once if a view is missing or has the wrong type. unbind()
 * reverses everything and is valid only once.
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

public class FashionDrawerViewHolder_ViewBinding implements Unbinder {
  private FashionDrawerViewHolder target;

  /**
   * Holds the container so unbind() can later detach the listener that was set on it.
   */
  private View view2131755648;

  @UiThread
  public FashionDrawerViewHolder_ViewBinding(final FashionDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
    // This layout's badge id is notification_badge, not the notification_badge_view used by the
    // default row.
    target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'mNotificationBadgeView'", NotificationBadgeView.class);
    view = Utils.findRequiredView(source, R.id.fashion_drawer_container, "method 'onItemClicked'");
    view2131755648 = view;
    // Repeated taps in quick succession are debounced into a single onItemClicked call.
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
    FashionDrawerViewHolder target = this.target;
    // Guards against a double unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mNotificationBadgeView = null;

    view2131755648.setOnClickListener(null);
    view2131755648 = null;
  }
}
