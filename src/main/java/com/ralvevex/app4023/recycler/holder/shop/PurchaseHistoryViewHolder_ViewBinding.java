/*
 * Connects PurchaseHistoryViewHolder to its row layout through ButterKnife. It binds the four text
 * fields, then attaches both a debounced click listener and a long-click listener to the root
 * view. unbind nulls the fields and clears both listeners, and a second call throws.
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

public class PurchaseHistoryViewHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryViewHolder target;

  /**
   * Root view, kept so unbind can clear both of its listeners.
   */
  private View view2131755205;

  @UiThread
  public PurchaseHistoryViewHolder_ViewBinding(final PurchaseHistoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.purchase_date, "field 'mDateView'", TextView.class);
    target.mPurchaseIdTv = Utils.findRequiredViewAsType(source, R.id.purchase_id, "field 'mPurchaseIdTv'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", TextView.class);
    // A single lookup serves both handlers, since click and long click share the same root view.
    view = Utils.findRequiredView(source, R.id.root, "method 'onPurchaseClicked' and method 'onPurchaseLongClicked'");
    view2131755205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClicked();
      }
    });
    // The long-click listener is not debounced. Its return value comes directly from the holder,
    // which decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onPurchaseLongClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryViewHolder target = this.target;
    // A repeated unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mPurchaseIdTv = null;
    target.mPriceView = null;
    target.mStatusView = null;

    // Both listeners are removed, because the root view holds two anonymous classes that reference
    // the holder.
    view2131755205.setOnClickListener(null);
    view2131755205.setOnLongClickListener(null);
    view2131755205 = null;
  }
}
