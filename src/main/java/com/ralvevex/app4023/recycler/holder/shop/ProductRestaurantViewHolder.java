/*
 * Shows one product row in a restaurant-style menu list. bind fills the photo, name, description,
 * prices and the brand-colored add button from a ShopProductModel and the MenuController's
 * settings, and stores the model for the click handlers. bind must therefore run before any click
 * is handled. Tapping the photo or the more-info view opens product details. Tapping add either
 * opens details, when the product has extra items, or puts the product in the cart and asks the
 * listener to refresh.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.util.ProductListPriceHelper;

public class ProductRestaurantViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo) ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
    @BindView(R.id.product_name) TextView mProductName;
    @BindView(R.id.starts_from_label) TextView mStartsFromLabel;
    @BindView(R.id.product_description) TextView mProductDescription;
    @BindView(R.id.product_price) TextView mPriceView;
    @BindView(R.id.old_price) TextView mOldPriceView;
    @BindView(R.id.discount) TextView mDiscountView;
    @BindView(R.id.add_to_cart) TextView mAddToCartView;

    private final MenuController mMenuController;
    private ShopProductModel mModel;
    /**
     * String resource id for the add button's label, applied again on every bind.
     */
    private final int mAddToCartTextId;
    /**
     * Called after a direct add to cart so the owner can redraw rows whose state may have changed.
     */
    private final OnUpdateListener mOnUpdateListener;

    public ProductRestaurantViewHolder(View itemView, MenuController menuController, int addToCartTitleId, OnUpdateListener onUpdateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mAddToCartTextId = addToCartTitleId;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;

        // The overlay shows when the cart manager refuses the product or the model itself is out
        // of stock. For example, a stocked product that the cart cannot take still gets the
        // overlay.
        boolean showOutOfStock = !mMenuController.getMyCartManager().canProductBeAdded(model) || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(showOutOfStock ? View.VISIBLE : View.GONE);

        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);
        mProductName.setText(model.name());
        mProductDescription.setText(model.description());
        // The cast requires the add button's background to be a GradientDrawable; any other
        // background type throws ClassCastException here.
        GradientDrawable addToOrderDrawable = (GradientDrawable) mAddToCartView.getBackground();
        addToOrderDrawable.setColor(mMenuController.getBrandColor());
        mAddToCartView.setText(mAddToCartTextId);
        Currency currency = mMenuController.getCurrency();

        // Prices are hidden by the app setting or when no currency is available, because the price
        // helpers would have no currency to format with.
        boolean hidePrice = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;

        // The button needs both a visible price and stock. If either prices are hidden or the
        // overlay is shown, it is set to GONE, so it takes no layout space.
        boolean showAddToCart = !hidePrice && !showOutOfStock;
        mAddToCartView.setVisibility(showAddToCart ? View.VISIBLE : View.GONE);

        // Both helpers get the same hidePrice flag and write to the shared starts-from label, so
        // they run with the same model and currency.
        ProductListPriceHelper.showListProductPrices(hidePrice, model, currency, mStartsFromLabel, mPriceView, mOldPriceView);
        ProductListPriceHelper.showListProductDiscount(hidePrice, model, currency, mStartsFromLabel, mDiscountView);
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra items go to details so the user can pick those items first. Any
        // other product is added directly, then the listener is notified.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            mOnUpdateListener.update();
        }
    }

    @OnClick({R.id.product_photo, R.id.view_more_info})
    void onViewMoreClicked() {
        showDescription();
    }

    private void showDescription() {
        // The last argument is always 0 in this holder, whereas ProductViewHolder passes 1 for
        // purchased products.
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, 0);
    }

}
