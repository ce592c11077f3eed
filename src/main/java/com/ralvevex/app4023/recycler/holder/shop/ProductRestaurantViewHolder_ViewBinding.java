/*
 * Connects ProductRestaurantViewHolder to its item layout through ButterKnife. The constructor
 * looks up each required view by id, assigns it to the holder's fields, and attaches click
 * listeners that call the holder's handlers. The three clickable views are kept here so that
 * unbind can detach their listeners. unbind then nulls every holder field, and calling it a second
 * time throws.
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

public class ProductRestaurantViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ProductRestaurantViewHolder target;

  /**
   * Photo view, kept only so unbind can remove its click listener.
   */
  private View view2131755600;

  /**
   * Add-to-cart view, kept only so unbind can remove its click listener.
   */
  private View view2131755681;

  /**
   * More-info view. It has no field in the holder but still carries a listener that unbind must
   * clear.
   */
  private View view2131755684;

  @UiThread
  public ProductRestaurantViewHolder_ViewBinding(final ProductRestaurantViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws with a message naming the field and
    // method, so layout mistakes show up as soon as a row is bound.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onViewMoreClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    view2131755600 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // details twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreClicked();
      }
    });
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    // The add view is a TextView in this layout, unlike the ImageView used by ProductViewHolder.
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", TextView.class);
    view2131755681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
    // This view is only clicked and never stored in a field, so it is looked up without a type
    // cast.
    view = Utils.findRequiredView(source, R.id.view_more_info, "method 'onViewMoreClicked'");
    view2131755684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRestaurantViewHolder target = this.target;
    // A second unbind fails here instead of hitting null fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mProductName = null;
    target.mStartsFromLabel = null;
    target.mProductDescription = null;
    target.mPriceView = null;
    target.mOldPriceView = null;
    target.mDiscountView = null;
    target.mAddToCartView = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // holder.
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131755681.setOnClickListener(null);
    view2131755681 = null;
    view2131755684.setOnClickListener(null);
    view2131755684 = null;
  }
}
