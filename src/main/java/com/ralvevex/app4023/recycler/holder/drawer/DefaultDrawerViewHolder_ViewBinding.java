/*
 * Wires DefaultDrawerViewHolder's two fields to views inside its item layout and routes taps on
 * the container to onItemClicked. The constructor looks each view up under source and fails if one
 * is missing or has the wrong type. unbind() clears those fields and the listener and may be
 * called only once per binding.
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

public class DefaultDrawerViewHolder_ViewBinding implements Unbinder {
  private DefaultDrawerViewHolder target;

  /**
   * Kept so unbind() can remove the click listener from the same container view it was set on.
   */
  private View view2131755618;

  @UiThread
  public DefaultDrawerViewHolder_ViewBinding(final DefaultDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
    target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge_view, "field 'mNotificationBadgeView'", NotificationBadgeView.class);
    view = Utils.findRequiredView(source, R.id.default_drawer_container, "method 'onItemClicked'");
    view2131755618 = view;
    // DebouncingOnClickListener filters out taps that come in quick succession, so a fast double
    // tap calls onItemClicked once.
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
    DefaultDrawerViewHolder target = this.target;
    // target is set to null just below, so a second unbind() reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mNotificationBadgeView = null;

    view2131755618.setOnClickListener(null);
    view2131755618 = null;
  }
}
