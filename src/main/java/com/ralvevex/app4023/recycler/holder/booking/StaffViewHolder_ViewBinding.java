/*
 * Connects StaffViewHolder's fields and its photo click handler to views in the layout, and
 * reverses this on unbind. The constructor finds each required view. The photo view is looked up
 * once, cast to CircleImageView, and given a debouncing listener that calls onStaffClicked. The
 * check overlay stays a plain View. unbind clears all four fields and removes the listener, and
 * calling it twice throws IllegalStateException.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffViewHolder_ViewBinding implements Unbinder {
  private StaffViewHolder target;

  /**
   * The photo view is kept so that unbind can remove its click listener.
   */
  private View userLogoView;

  @UiThread
  public StaffViewHolder_ViewBinding(final StaffViewHolder target, View source) {
    this.target = target;

    target.mStaffLogoContainer = Utils.findRequiredViewAsType(source, R.id.staff_logo_container, "field 'mStaffLogoContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogoView' and method 'onStaffClicked'");
    target.mUserLogoView = Utils.castView(view, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
    userLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffClicked();
      }
    });
    // The overlay is only shown, hidden and given a background, so no cast beyond View is needed.
    target.mCheckedOverlay = Utils.findRequiredView(source, R.id.check_overlay, "field 'mCheckedOverlay'");
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffLogoContainer = null;
    target.mUserLogoView = null;
    target.mCheckedOverlay = null;
    target.mNameView = null;

    // The listener is removed before the reference is dropped, so the photo no longer calls into
    // the cleared holder.
    userLogoView.setOnClickListener(null);
    userLogoView = null;
  }
}
