/*
 * Connects PickedServiceViewHolder's fields and its remove handler to views in the row layout, and
 * reverses this on unbind. The constructor finds each required view and casts it to the declared
 * type. The remove view is looked up once, stored in the holder's field, and given a debouncing
 * click listener that calls onRemoveClicked. unbind clears every field and removes the listener.
 * Calling unbind twice throws IllegalStateException.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class PickedServiceViewHolder_ViewBinding implements Unbinder {
  private PickedServiceViewHolder target;

  /**
   * The remove view is held here so that unbind can detach its click listener.
   */
  private View removeView;

  @UiThread
  public PickedServiceViewHolder_ViewBinding(final PickedServiceViewHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, and castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.remove, "field 'mRemoveButtonView' and method 'onRemoveClicked'");
    target.mRemoveButtonView = Utils.castView(view, R.id.remove, "field 'mRemoveButtonView'", ImageView.class);
    removeView = view;
    // The debouncing listener filters rapid repeated taps, so one service is not deselected twice
    // in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickedServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mPriceView = null;
    target.mRemoveButtonView = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the cleared holder.
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
