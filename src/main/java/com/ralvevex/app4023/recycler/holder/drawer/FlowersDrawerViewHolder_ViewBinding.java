/*
 * Binds FlowersDrawerViewHolder's icon, title and badge fields to views in source and makes taps
 * on the view with id container call onItemClicked. A missing or wrongly typed view makes
 * construction fail. unbind() nulls all three fields, removes the listener, and throws if called
 * twice.
 */
package com.ralvevex.app4023.recycler.holder.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.NotificationBadgeView;

public class FlowersDrawerViewHolder_ViewBinding implements Unbinder {
  private FlowersDrawerViewHolder target;

  /**
   * Remembered so unbind() can detach the listener from this exact view.
   */
  private View view2131755232;

  @UiThread
  public FlowersDrawerViewHolder_ViewBinding(final FlowersDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    // Unlike the other drawer rows, this one also needs an ImageView with id icon.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
    target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'mNotificationBadgeView'", NotificationBadgeView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemClicked'");
    view2131755232 = view;
    // The debouncing listener turns a burst of quick taps into one onItemClicked call.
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
    FlowersDrawerViewHolder target = this.target;
    // A second unbind() fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mItem = null;
    target.mNotificationBadgeView = null;

    view2131755232.setOnClickListener(null);
    view2131755232 = null;
  }
}
