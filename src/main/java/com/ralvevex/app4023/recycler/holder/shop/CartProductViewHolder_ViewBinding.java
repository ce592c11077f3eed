/*
 * Looks up each required child view of a cart row inside the source view, stores it in the
 * matching CartProductViewHolder field, and attaches debounced click listeners that forward to the
 * holder's handler methods. The constructor must run on the UI thread before the holder touches
 * any of its views. unbind reverses the work: it nulls the holder's view fields, then detaches and
 * forgets each of the six clickable views. It can succeed only once per binding, because a second
 * call finds no target and throws.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class CartProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it was
   * already called.
   */
  private CartProductViewHolder target;

  /**
   * This field and the five view fields after it keep the clickable views separately from the
   * holder, so unbind can still reach them after the holder's fields are nulled. Two of them, the
   * description container and the remove button, have no holder field at all.
   */
  private View productNameClickView;

  private View descriptionContainerClickView;

  private View wishListClickView;

  private View removeFromCartView;

  private View decrementQuantityView;

  private View incrementQuantityView;

  @UiThread
  public CartProductViewHolder_ViewBinding(final CartProductViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view has the wrong type, so a layout mismatch shows up at bind time.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRevealLayout.class);
    target.mRemoveIcon = Utils.findRequiredViewAsType(source, R.id.remove_icon, "field 'mRemoveIcon'", ImageView.class);
    View view;
    target.mProductPhotoView = Utils.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    // A single lookup serves both the title field and the description click, so mTitleView and
    // productNameClickView are the same view object.
    view = Utils.findRequiredView(source, R.id.product_name, "field 'mTitleView' and method 'onDescriptionClicked'");
    target.mTitleView = Utils.castView(view, R.id.product_name, "field 'mTitleView'", TextView.class);
    productNameClickView = view;
    // Both the name and the description area open the product description. The debouncing
    // listener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    // Only a listener is bound here, so this view is reachable only through
    // descriptionContainerClickView.
    view = Utils.findRequiredView(source, R.id.description_container, "method 'onDescriptionClicked'");
    descriptionContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    // Stored as a plain View, so no type check is made for this container.
    target.mSizeContainer = Utils.findRequiredView(source, R.id.size_container, "field 'mSizeContainer'");
    target.mSizeTitleView = Utils.findRequiredViewAsType(source, R.id.size_title, "field 'mSizeTitleView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    wishListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    // The remove, decrement and increment buttons get listeners only; the holder reads no field
    // for them.
    view = Utils.findRequiredView(source, R.id.remove_from_cart_button, "method 'onRemoveFromCartClicked'");
    removeFromCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFromCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrement_quantity, "method 'onQuantityDecremented'");
    decrementQuantityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityDecremented();
      }
    });
    view = Utils.findRequiredView(source, R.id.increment_quantity, "method 'onQuantityIncremented'");
    incrementQuantityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityIncremented();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartProductViewHolder target = this.target;
    // The first call nulls this.target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    target.mSwipeLayout = null;
    target.mRemoveIcon = null;
    target.mProductPhotoView = null;
    target.mTitleView = null;
    target.mSizeContainer = null;
    target.mSizeTitleView = null;
    target.mQuantityView = null;
    target.mDiscount = null;
    target.mPriceView = null;
    target.mOldPriceView = null;
    target.mWishListView = null;
    target.mSubProductsRecycler = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the holder.
    productNameClickView.setOnClickListener(null);
    productNameClickView = null;
    descriptionContainerClickView.setOnClickListener(null);
    descriptionContainerClickView = null;
    wishListClickView.setOnClickListener(null);
    wishListClickView = null;
    removeFromCartView.setOnClickListener(null);
    removeFromCartView = null;
    decrementQuantityView.setOnClickListener(null);
    decrementQuantityView = null;
    incrementQuantityView.setOnClickListener(null);
    incrementQuantityView = null;
  }
}
