/*
 * Binds the cart layout's recycler, total-price text and checkout view to a MyCartFragment and
 * routes checkout clicks to onCheckoutClicked. On unbind it clears those fields and the listener.
 * Each required view is looked up by id and type, and the lookup throws if the view is absent. The
 * checkout view is also kept here so its listener can be removed after the target fields are
 * nulled. Calling unbind a second time throws IllegalStateException.
 */
package com.ralvevex.app4023.fragment.shop.mycart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MyCartFragment_ViewBinding implements Unbinder {
  private MyCartFragment target;

  private View checkoutView;

  @UiThread
  public MyCartFragment_ViewBinding(final MyCartFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onCheckoutClicked'");
    target.mCheckout = Utils.castView(view, R.id.checkout, "field 'mCheckout'", TextView.class);
    checkoutView = view;
    // Debounced, so a second tap that arrives before the first is handled does not call
    // onCheckoutClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCartFragment target = this.target;
    // The first unbind nulls this.target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTotalPriceView = null;
    target.mCheckout = null;

    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
