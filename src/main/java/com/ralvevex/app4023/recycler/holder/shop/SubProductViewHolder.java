/*
 * Shows one sub-product with a quantity counter and keeps its free and paid counts in step with
 * its parent category's pool of free units. When built with a removal-event builder, the row can
 * be swiped and gets a remove button. That button returns the item's free units to the pool and
 * posts a removal event on the default EventBus. bind fills the row either from stored purchase
 * figures or from live price and counts. onCounterChanged moves one unit at a time between the
 * pool and the item, removes the item when both counts reach zero, then notifies the update
 * listener.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.view.BaseIntCounterView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the counter listener in bind, so onCounterChanged is called only after a
 * bind in which prices are shown.
 */
public class SubProductViewHolder extends RecyclerView.ViewHolder
                                    implements BaseIntCounterView.OnCounterChangedListener {

    private final MenuController mMenuController;
    private final ViewBinderHelper mViewBinderHelper;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Non-null exactly when a removal builder was supplied; bind checks it to decide whether to
     * set up the swipe state and the remove icon.
     */
    private final SwipeRevealLayout mSwipeLayout;
    private final ShopProductModel mProduct;
    private final boolean mCanEditQuantities;
    private final boolean mIsPurchase;

    /**
     * Null when no removal builder was supplied; a counter that reaches zero then removes nothing.
     */
    private View.OnClickListener mOnSubProductDeletedListener;

    private ShopSubProductModel mSubProduct;

    @BindView(R.id.free_count) TextView mFreeCountView;
    @BindView(R.id.subproduct_photo) ImageView mPhotoView;
    @BindView(R.id.subproduct_title) TextView mTitleView;
    @BindView(R.id.subproduct_price) TextView mPriceView;
    @BindView(R.id.quantity_picker) BaseIntCounterView mQuantityView;
    @BindString(R.string.FREE) String mStrFree;

    private ImageView mRemoveIcon;

    public SubProductViewHolder(View v, ShopProductModel product, MenuController menuController,
                                ViewBinderHelper viewBinderHelper, CartSubProductRemovedEvent.Builder cartSubProductRemovedBuilder,
                                OnUpdateListener onUpdateListener, boolean canEditQuantities, boolean isPurchase) {
        super(v);
        ButterKnife.bind(this, v);
        // One builder serves every click, so each click sets the sub-product just before building
        // the event.
        if (cartSubProductRemovedBuilder != null) {
            mSwipeLayout = v.findViewById(R.id.swipe_layout);
            mOnSubProductDeletedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Free units held by the item go back to the category pool before removal; for
                    // example, an item holding 2 free units in a category with 1 left raises the
                    // pool to 3.
                    final ShopSubProductsCategory parentCategory = parentCategory();
                    if (parentCategory != null && mSubProduct.numberOfFree() > 0) {
                        parentCategory.increaseNumberOfFree(mSubProduct.numberOfFree());
                    }
                    cartSubProductRemovedBuilder.setSubProduct(mSubProduct);
                    EventBus.getDefault().post(cartSubProductRemovedBuilder.build());
                }
            };
            v.findViewById(R.id.remove_from_cart_button).setOnClickListener(mOnSubProductDeletedListener);
            mRemoveIcon = v.findViewById(R.id.remove_icon);
        } else {
            mSwipeLayout = null;
        }
        mProduct = product;
        mMenuController = menuController;
        mViewBinderHelper = viewBinderHelper;
        mOnUpdateListener = onUpdateListener;
        mCanEditQuantities = canEditQuantities;
        mIsPurchase = isPurchase;
    }

    public void bind(ShopSubProductModel subProduct) {
        mSubProduct = subProduct;
        if (mSwipeLayout != null) {
            // The swipe state is keyed by the sub-product id, so the helper tracks open or closed
            // per item rather than per recycled row.
            mViewBinderHelper.bind(mSwipeLayout, String.valueOf(subProduct.id()));
            ColorFilterHelper.colorifyDrawable(mRemoveIcon.getDrawable(), mMenuController.getBrandColor());
        }
        mTitleView.setText(subProduct.name());

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(subProduct.productPicture(), R.drawable.product_default, mPhotoView);

        Currency currency = mMenuController.getCurrency();
        // Prices count as hidden when the app setting says so or no currency is available. The
        // counter and price are then gone, and no counter listener is attached in this bind.
        boolean isPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden()
                || currency == null;
        if (isPriceHidden) {
            mQuantityView.setVisibility(View.GONE);
            mPriceView.setVisibility(View.GONE);
        } else {

            // Purchase rows show the stored currency symbol joined directly to the stored price,
            // plus the stored amount, and ignore the current currency and free counts.
            if (mIsPurchase) {
                mPriceView.setText(subProduct.purchasedCurrencySymbol() + subProduct.purchasedPrice());
                mQuantityView.setCounter(subProduct.purchasedAmount());
            } else {
                ShopSubProductsCategory parentCategory = parentCategory();
                // The free label shows while the category still has free units to give or this
                // item already holds some. Its text is the item's free count followed by the free
                // word, or the word alone.
                final boolean hasFreeItems = (parentCategory != null && parentCategory.numberOfFree() > 0)
                        || subProduct.numberOfFree() > 0;
                mFreeCountView.setVisibility(hasFreeItems ? View.VISIBLE : View.GONE);
                mFreeCountView.setText(subProduct.numberOfFree() > 0 ? subProduct.numberOfFree() + " " + mStrFree : mStrFree);

                mPriceView.setText(PriceFormatter.format(currency, subProduct));
                // The counter shows free and paid units together; for example, 1 free plus 2 paid
                // reads 3.
                mQuantityView.setCounter(subProduct.numberOfNonFree() + subProduct.numberOfFree());
            }
            mQuantityView.setCanEdit(mCanEditQuantities);
            mQuantityView.setOnCounterChangedListener(this);
        }
    }

    private ShopSubProductsCategory parentCategory() {
        // Returns null when the holder has no product, which switches onCounterChanged to plain
        // paid counting.
        return mProduct != null ? mProduct.findSubProductCategory(mSubProduct) : null;
    }

    @Override
    public void onCounterChanged(int difference) {
        ShopSubProductsCategory parentCategory = parentCategory();
        if (parentCategory != null) {
            switch (difference) {
                case -1:
                    // Decreasing removes paid units first and only then gives a free unit back to
                    // the pool. With 1 paid and 1 free, two decrements leave 0 and 0, and the pool
                    // one larger.
                    if (mSubProduct.numberOfNonFree() > 0) {
                        mSubProduct.decrementNumberOfNonFree();
                    } else if (mSubProduct.numberOfFree() > 0) {
                        mSubProduct.decrementNumberOfFree();
                        parentCategory.incrementNumberOfFree();
                    }
                    break;
                case 1:
                    // Increasing takes a free unit from the pool while one remains, and otherwise
                    // adds a paid one; with a pool of 1, the first increment is free and the
                    // second is paid.
                    if (parentCategory.numberOfFree() > 0) {
                        parentCategory.decrementNumberOfFree();
                        mSubProduct.incrementNumberOfFree();
                    } else {
                        mSubProduct.incrementNumberOfNonFree();
                    }
                    break;
            }
        } else {
            switch (difference) {
                case -1:
                    // Without a category there are no free units to manage, and the paid count
                    // never goes below zero.
                    if (mSubProduct.numberOfNonFree() > 0) {
                        mSubProduct.decrementNumberOfNonFree();
                    }
                    break;
                case 1:
                    mSubProduct.incrementNumberOfNonFree();
                    break;
            }
        }
        // An item with no units left is removed through the same listener as the remove button;
        // its free count is zero here, so nothing goes back to the pool.
        if (mSubProduct.numberOfNonFree() == 0 && mSubProduct.numberOfFree() == 0 &&
                mOnSubProductDeletedListener != null) {
            mOnSubProductDeletedListener.onClick(null);
        }
        // Runs after any removal, so the listener sees the final counts.
        if (mOnUpdateListener != null) {
            mOnUpdateListener.update();
        }
    }
}
