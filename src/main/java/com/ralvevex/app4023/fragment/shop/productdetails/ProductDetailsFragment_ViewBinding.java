/*
 * Binds the product details layout's views into a ProductDetailsFragment and wires its wish-list,
 * chat and share buttons to the fragment's click handlers. The constructor looks up each view by
 * id in the inflated root and stores it directly in the fragment's fields, so the fragment can use
 * them only after this object exists. The three button views are also kept in this object's own
 * fields, so unbind can still detach their listeners after the fragment's fields are cleared.
 * unbind may run once; afterwards the fragment's view fields and this binding's references are
 * null.
 */
package com.ralvevex.app4023.fragment.shop.productdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.CircleIndicator;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ProductDetailsFragment target;

  /**
   * Kept apart from the fragment's mWishListButton so unbind can still reach the button after that
   * field is nulled.
   */
  private View wishListButtonView;

  private View chatButtonView;

  private View shareButtonView;

  /**
   * Runs on the UI thread, and every lookup is required: ButterKnife's Utils throws
   * IllegalStateException, quoting the description string, when an id is missing from source or
   * the view has the wrong class.
   */
  @UiThread
  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorsContainer = Utils.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductTitleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
    target.mProductBarcodeView = Utils.findRequiredViewAsType(source, R.id.product_barcode_tv, "field 'mProductBarcodeView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mProductPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
    target.mProductDescriptionView = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionView'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.wish_list_button, "field 'mWishListButton' and method 'onWishListClicked'");
    target.mWishListButton = Utils.castView(view, R.id.wish_list_button, "field 'mWishListButton'", ImageView.class);
    wishListButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so rapid repeat taps do not call onWishListClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_button, "field 'mChatButton' and method 'onChatClicked'");
    target.mChatButton = Utils.castView(view, R.id.chat_button, "field 'mChatButton'", ImageView.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    // No cast is done here, so the share button is stored as a plain View and any view type in the
    // layout is accepted.
    target.mShareButton = view;
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.mPickedDimension = Utils.findRequiredViewAsType(source, R.id.picked_dimension, "field 'mPickedDimension'", LinearLayout.class);
    target.mPickedDimensionTitle = Utils.findRequiredViewAsType(source, R.id.picked_dimension_title, "field 'mPickedDimensionTitle'", TextView.class);
    target.mPickedDimensionPrice = Utils.findRequiredViewAsType(source, R.id.picked_dimension_price, "field 'mPickedDimensionPrice'", TextView.class);
    // Also stored as a plain View, with no type check.
    target.mDimensionsContainer = Utils.findRequiredView(source, R.id.dimensions_container, "field 'mDimensionsContainer'");
    target.mDimensionsSpinner = Utils.findRequiredViewAsType(source, R.id.dimensions_spinner, "field 'mDimensionsSpinner'", Spinner.class);
    target.mSubProductsTitle = Utils.findRequiredViewAsType(source, R.id.sub_products_title, "field 'mSubProductsTitle'", TextView.class);
    target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    target.mActionButtonHolder = Utils.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
    // Not a view lookup: this loads a drawable resource through the root view's context, and
    // unbind leaves this field untouched.
    target.mSelectedIndicator = ContextCompat.getDrawable(source.getContext(), R.drawable.indicator_white_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the method clear this.target first, so a repeated call fails on the
    // null check instead of working on cleared fields.
    ProductDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorsContainer = null;
    target.mIndicator = null;
    target.mOutOfStockHolder = null;
    target.mProductTitleView = null;
    target.mProductBarcodeView = null;
    target.mDiscountView = null;
    target.mOldPriceView = null;
    target.mProductPriceView = null;
    target.mProductDescriptionView = null;
    target.mWishListButton = null;
    target.mChatButton = null;
    target.mShareButton = null;
    target.mPickedDimension = null;
    target.mPickedDimensionTitle = null;
    target.mPickedDimensionPrice = null;
    target.mDimensionsContainer = null;
    target.mDimensionsSpinner = null;
    target.mSubProductsTitle = null;
    target.mSubProductsRecycler = null;
    target.mActionButtonHolder = null;

    // The anonymous listeners hold the fragment, so removing them here means the button views no
    // longer reference it.
    wishListButtonView.setOnClickListener(null);
    wishListButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
