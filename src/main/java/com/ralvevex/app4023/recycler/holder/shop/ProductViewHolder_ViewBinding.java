/*
 * Connects ProductViewHolder to its card layout through ButterKnife. It finds each required view
 * by id, assigns it to the holder's fields, and routes clicks on the photo, heart, add icon and
 * description area to the holder's handlers. The four clickable views are kept so unbind can
 * remove their listeners after nulling the holder's fields. Calling unbind twice throws.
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

public class ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Set to null by unbind to mark the bindings as cleared.
   */
  private ProductViewHolder target;

  /**
   * Photo view, kept for listener removal in unbind.
   */
  private View view2131755600;

  /**
   * Wish-list view, kept for listener removal in unbind.
   */
  private View view2131755608;

  /**
   * Add-to-cart view, kept for listener removal in unbind.
   */
  private View view2131755681;

  /**
   * Description container. It has no holder field but needs its listener cleared.
   */
  private View view2131755601;

  @UiThread
  public ProductViewHolder_ViewBinding(final ProductViewHolder target, View source) {
    this.target = target;

    View view;
    // The photo is both a bound field and a click target, so it is found once, cast, stored, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onDescriptionClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    view2131755600 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    view2131755608 = view;
    // This debouncing is in addition to MultipleClickPreventer, which the handler applies itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    // The add view is an ImageView here, matching the drawable tinting in ProductViewHolder.bind.
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", ImageView.class);
    view2131755681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
    // The photo and this container both call onDescriptionClicked, so either area opens details.
    view = Utils.findRequiredView(source, R.id.description_container, "method 'onDescriptionClicked'");
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    // A repeated unbind throws instead of dereferencing already cleared fields.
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
    target.mAddToCartView = null;

    // Detaching each listener drops the views' references to the anonymous classes that hold the
    // holder.
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131755608.setOnClickListener(null);
    view2131755608 = null;
    view2131755681.setOnClickListener(null);
    view2131755681 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
  }
}
