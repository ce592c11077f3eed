/*
 * Binds the views of the finalize-purchase layout to fields of a FinalizePurchaseFragment, wires
 * two click handlers, and undoes all of it on unbind. The constructor looks up each view by id in
 * the given root and assigns it to the target's field. It fails if a required view is missing or
 * has the wrong type. For the coupon apply view and the confirm button it also keeps its own
 * reference, so unbind can detach their listeners after the target fields are cleared. unbind must
 * be called exactly once after construction; a second call finds target null and throws.
 */
package com.ralvevex.app4023.fragment.shop.finalize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.AddressContainer;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class FinalizePurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-unbound flag.
   */
  private FinalizePurchaseFragment target;

  /**
   * Held here apart from the target's field so its listener can still be removed after that field
   * is nulled.
   */
  private View couponApplyView;

  private View confirmButtonView;

  @UiThread
  public FinalizePurchaseFragment_ViewBinding(final FinalizePurchaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the stated type; the
    // quoted text names the field in that error.
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'mTotalPriceView'", TextView.class);
    target.mShippingPriceView = Utils.findRequiredViewAsType(source, R.id.shipping_count_tv, "field 'mShippingPriceView'", TextView.class);
    target.mSubTotalOldPriceView = Utils.findRequiredViewAsType(source, R.id.subtotal_old_price, "field 'mSubTotalOldPriceView'", TextView.class);
    target.mSubTotalPriceView = Utils.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
    target.mCouponEdit = Utils.findRequiredViewAsType(source, R.id.coupon_edit, "field 'mCouponEdit'", EditText.class);
    // Looked up once as a plain View and then cast, so the same instance gets both the field value
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.coupon_apply, "field 'mCouponApplyView' and method 'onCouponApplyClicked'");
    target.mCouponApplyView = Utils.castView(view, R.id.coupon_apply, "field 'mCouponApplyView'", ImageView.class);
    couponApplyView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onCouponApplyClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponApplyClicked();
      }
    });
    // Bound as a plain View with no cast, so this field gets no narrower type.
    target.mDeliveryOptionsContainer = Utils.findRequiredView(source, R.id.delivery_options_container, "field 'mDeliveryOptionsContainer'");
    target.mDeliveryProvidersSpinner = Utils.findRequiredViewAsType(source, R.id.delivery_providers, "field 'mDeliveryProvidersSpinner'", Spinner.class);
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
    target.mPurchaseProductsRecycler = Utils.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
    target.mCreditCardRadio = Utils.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
    target.mCashRadio = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
    target.mPurchaseCommentView = Utils.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
    // A click on the confirm button calls onAddPaymentInfoClicked, not a method named after the
    // button.
    view = Utils.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmButton' and method 'onAddPaymentInfoClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_purchase_button, "field 'mConfirmButton'", CircularProgressButton.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPaymentInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalizePurchaseFragment target = this.target;
    // The first call clears this.target, so a second call throws here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard is armed even if a later step throws.
    this.target = null;

    target.mTotalPriceView = null;
    target.mShippingPriceView = null;
    target.mSubTotalOldPriceView = null;
    target.mSubTotalPriceView = null;
    target.mCouponEdit = null;
    target.mCouponApplyView = null;
    target.mDeliveryOptionsContainer = null;
    target.mDeliveryProvidersSpinner = null;
    target.mAddressContainer = null;
    target.mPurchaseProductsRecycler = null;
    target.mCreditCardRadio = null;
    target.mCashRadio = null;
    target.mPurchaseCommentView = null;
    target.mConfirmButton = null;

    // Removing the listeners stops the anonymous classes, which capture target, from calling into
    // the fragment after unbind.
    couponApplyView.setOnClickListener(null);
    couponApplyView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
