/*
 * Shows one product card in a shop grid or list: photo, title, wish-list heart, prices, discount
 * and a tinted add-to-cart icon, all taken from a ShopProductModel and the MenuController. bind
 * stores the model that every click handler later reads. Wish-list taps are not handled here; they
 * are posted on the default EventBus for a subscriber elsewhere. Add either opens details or adds
 * to the cart and notifies the listener. Products marked as purchases never show the out-of-stock
 * overlay or the add icon, and they open details in a different mode.
 */
package com.ralvevex.app4023.recycler.holder.shop;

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
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.MultipleClickPreventer;

import org.greenrobot.eventbus.EventBus;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo) ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
    @BindView(R.id.product_name) TextView mTitleView;
    @BindView(R.id.starts_from_label) TextView mStartsFromLabel;
    @BindView(R.id.product_price) TextView mPriceView;
    @BindView(R.id.old_price) TextView mOldPrice;
    @BindView(R.id.discount) TextView mDiscountView;
    @BindView(R.id.wish_list) ImageView mWishListView;
    @BindView(R.id.add_to_cart) ImageView mAddToCartView;

    private final MenuController mMenuController;
    private ShopProductModel mModel;
    /**
     * Notified after a direct add to cart so the list can refresh.
     */
    private final OnUpdateListener mOnUpdateListener;

    public ProductViewHolder(View itemView, MenuController menuController, OnUpdateListener onUpdateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);

        // Purchased products skip the stock check entirely. For example, an out-of-stock product
        // with isPurchase true shows no overlay; only a non-purchase product is tested against the
        // cart manager and its own out-of-stock flag.
        boolean showOutOfStock = !model.isPurchase() && (!mMenuController.getMyCartManager().canProductBeAdded(model) || model.isOutOfStock());
        mOutOfStockHolder.setVisibility(showOutOfStock ? View.VISIBLE : View.GONE);

        mTitleView.setText(model.name());

        // Both branches set a drawable, so a recycled holder never keeps the previous product's
        // heart state.
        if (model.isWished()) {
            mWishListView.setImageDrawable(ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist_pressed));
        } else {
            mWishListView.setImageDrawable(ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist));
        }

        Currency currency = mMenuController.getCurrency();

        // Prices are hidden by the app setting or when no currency is available.
        boolean hidePrice = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;

        ProductListPriceHelper.showListProductPrices(hidePrice, model, currency, mStartsFromLabel, mPriceView, mOldPrice);
        ProductListPriceHelper.showListProductDiscount(hidePrice, model, currency, mStartsFromLabel, mDiscountView);

        // The add icon needs a visible price, no out-of-stock overlay, and a non-purchase product.
        boolean showAddToCart = !hidePrice && !showOutOfStock && !model.isPurchase();
        mAddToCartView.setVisibility(showAddToCart ? View.VISIBLE : View.GONE);
        // The icon drawable is tinted with the brand color on every bind, whether or not the icon
        // is visible.
        ColorFilterHelper.colorifyDrawable(mAddToCartView.getDrawable(), mMenuController.getBrandColor());
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // Passes the heart view to MultipleClickPreventer before posting the event, to guard
        // against repeat taps.
        MultipleClickPreventer.prevent(mWishListView);
        // The holder does not toggle isWished itself. The event subscriber is expected to update
        // the model and rebind.
        EventBus.getDefault().post(new WishButtonClickedEvent(mModel));
    }

    @OnClick({R.id.description_container, R.id.product_photo})
    void onDescriptionClicked() {
        showDescription();
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra items open details so the user can choose them. Others are added to
        // the cart directly, then the listener is told to update.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            mOnUpdateListener.update();
        }
    }

    private void showDescription() {
        // The mode passed to details is 1 for purchased products and 0 otherwise.
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, mModel.isPurchase() ? 1 : 0);
    }

}
