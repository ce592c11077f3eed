/*
 * Binds a ProductFlowersViewHolder to its layout. It finds each required view by id and stores it
 * in the holder's field, and it attaches debounced listeners to the photo, the wish icon and the
 * add-to-cart button that call the matching holder handlers. unbind reverses this once: it nulls
 * the nine holder fields and detaches the three listeners. A second call throws because the target
 * is already gone.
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

public class ProductFlowersViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject repeated calls.
   */
  private ProductFlowersViewHolder target;

  /**
   * The three clickable views are kept here as well as in the holder, so unbind can detach their
   * listeners after the holder fields are cleared.
   */
  private View productPhotoClickView;

  private View wishListClickView;

  private View addToCartView;

  @UiThread
  public ProductFlowersViewHolder_ViewBinding(final ProductFlowersViewHolder target, View source) {
    this.target = target;

    View view;
    // The photo is both a field and a click target, so one lookup is cast into mProductPhotoView
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onViewMoreClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    productPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreClicked();
      }
    });
    // A missing id or a wrong view type throws here, with the quoted field named in the message.
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    wishListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    // The add-to-cart view is both the button that bind shows or hides and the click target, so
    // hiding it in bind also stops these clicks.
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", TextView.class);
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFlowersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as released even if a later step fails.
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mProductName = null;
    target.mStartsFromLabel = null;
    target.mPriceView = null;
    target.mOldPriceView = null;
    target.mDiscountView = null;
    target.mWishListView = null;
    target.mAddToCartView = null;

    // Detaching the listeners drops the views' references to listeners that capture the holder.
    productPhotoClickView.setOnClickListener(null);
    productPhotoClickView = null;
    wishListClickView.setOnClickListener(null);
    wishListClickView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
  }
}
