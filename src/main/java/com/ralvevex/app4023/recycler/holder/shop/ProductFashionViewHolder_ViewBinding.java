/*
 * Binds a ProductFashionViewHolder to its layout. It finds each required view by id, casts it into
 * the holder's field, and attaches debounced listeners that call the holder's wish-list and
 * product-click handlers. unbind undoes this once: it nulls the eight holder fields and detaches
 * both listeners, and a repeated call throws.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ProductFashionViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as used up.
   */
  private ProductFashionViewHolder target;

  private View wishListClickView;

  private View productRootView;

  @UiThread
  public ProductFashionViewHolder_ViewBinding(final ProductFashionViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the message names the quoted field.
    target.mProductPhotoView = Utils.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    View view;
    // One lookup gives both the wish icon field and the click target, so they are the same view.
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    wishListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    // The row root has no holder field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.product_root, "method 'onProductClicked'");
    productRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFashionViewHolder target = this.target;
    // Rejects a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mTitleView = null;
    target.mStartsFromLabel = null;
    target.mPriceView = null;
    target.mOldPrice = null;
    target.mDiscountView = null;
    target.mWishListView = null;

    // Listeners are detached after the holder fields are nulled, using the views kept in this
    // binding.
    wishListClickView.setOnClickListener(null);
    wishListClickView = null;
    productRootView.setOnClickListener(null);
    productRootView = null;
  }
}
