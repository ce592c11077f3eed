/*
 * Fills a flowers-style product row that has an add-to-cart button. bind sets the photo, stock
 * overlay, name, wish icon, prices and discount. It then shows the button only when prices are
 * visible and the product can be added, and paints the button's background in the brand color.
 * Tapping the button either opens details, for models with extra shop items, or adds the product
 * through MyCartManager and then calls the OnUpdateListener. Photo taps open details and wish taps
 * post an event; every handler uses the model from the latest bind.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.util.ProductListPriceHelper;
import com.ralvevex.app4023.util.MultipleClickPreventer;

import org.greenrobot.eventbus.EventBus;

public class ProductFlowersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.starts_from_label)
    TextView mStartsFromLabel;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPriceView;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    @BindView(R.id.add_to_cart)
    TextView mAddToCartView;
    private final MenuController mMenuController;
    /**
     * Called only after a direct add to the cart, so the owner can refresh.
     */
    private final OnUpdateListener mOnUpdateListener;

    /**
     * Replaced on each bind; the click handlers read it, so a click before the first bind has no
     * model.
     */
    private ShopProductModel mModel;
    /**
     * String resource id for the button label, fixed per holder and applied on every bind.
     */
    private final int mAddToCartTextId;

    public ProductFlowersViewHolder(View root, MenuController menuController, int addToCartTextId, OnUpdateListener onUpdateListener) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
        mAddToCartTextId = addToCartTextId;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);
        // True when the cart manager refuses the product or the model is flagged out of stock;
        // this flag drives both the overlay and the button.
        boolean outOfStock = !mMenuController.getMyCartManager().canProductBeAdded(model) || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
        mProductName.setText(model.name());
        mWishListView.setImageDrawable(model.isWished() ? ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist_pressed) :
                ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist));
        Currency currency = mMenuController.getCurrency();
        // A null currency hides prices even if the app setting allows them.
        boolean priceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        ProductListPriceHelper.showListProductPrices(priceHidden, model, currency, mStartsFromLabel, mPriceView, mOldPriceView);
        ProductListPriceHelper.showListProductDiscount(priceHidden, model, currency, mStartsFromLabel, mDiscountView);
        // For example, a product with prices shown and in stock gives VISIBLE. With hidden prices
        // or no stock it gives GONE, so the button cannot be tapped in those cases.
        boolean orderButtonVisible = !priceHidden && !outOfStock;
        mAddToCartView.setVisibility(orderButtonVisible ? View.VISIBLE : View.GONE);
        mAddToCartView.setText(mAddToCartTextId);
        // Assumes the button's background is a GradientDrawable; any other drawable type fails
        // this cast.
        GradientDrawable bgAddToOrder = (GradientDrawable) mAddToCartView.getBackground();
        bgAddToOrder.setColor(mMenuController.getBrandColor());
        // A stroke width of 0 removes the outline, leaving only the brand-colored fill.
        bgAddToOrder.setStroke(0, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        MultipleClickPreventer.prevent(mWishListView);
        EventBus.getDefault().post(new WishButtonClickedEvent(mModel));
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Models with extra shop items go to the details screen instead. Only models without
        // extras are added in one tap.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            // Runs only on the direct-add branch, after the cart manager has been told.
            mOnUpdateListener.update();
        }
    }

    @OnClick(R.id.product_photo)
    void onViewMoreClicked() {
        showDescription();
    }

    /**
     * Shared by the photo tap and the add-to-cart branch for models with extras, so both open the
     * same details screen.
     */
    private void showDescription() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, 0);
    }
}
