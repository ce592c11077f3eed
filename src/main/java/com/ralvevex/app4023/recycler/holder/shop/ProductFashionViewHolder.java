/*
 * Fills a fashion-style product row from a ShopProductModel and handles its clicks. bind sets the
 * name, wish icon, prices, discount, out-of-stock overlay and photo, using the MenuController for
 * currency, settings, cart state and images. A tap on the row opens product details, and a tap on
 * the wish icon posts a WishButtonClickedEvent on the default EventBus. Both handlers read the
 * model stored by the latest bind, so they rely on bind having run for the current position.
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
import com.ralvevex.app4023.recycler.util.ProductListPriceHelper;
import com.ralvevex.app4023.util.MultipleClickPreventer;

import org.greenrobot.eventbus.EventBus;

public class ProductFashionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.starts_from_label)
    TextView mStartsFromLabel;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPrice;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    /**
     * Supplies currency, app settings, cart manager, image downloader and navigation; fixed for
     * the holder's lifetime.
     */
    private final MenuController mMenuController;

    /**
     * Replaced on every bind as the holder is recycled, and null until the first bind.
     */
    private ShopProductModel mModel;

    public ProductFashionViewHolder(View root, MenuController menuController) {
        super(root);
        // View fields must be injected here, before bind or any click handler uses them.
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ShopProductModel model) {
        mModel = model;
        mTitleView.setText(model.name());
        mWishListView.setImageDrawable(model.isWished() ? ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist_pressed) :
                ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist));
        Currency currency = mMenuController.getCurrency();
        // Prices are hidden either by the app setting or when there is no currency. For example, a
        // null currency gives true even when the setting is off, and the same flag drives both
        // helper calls.
        boolean priceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        ProductListPriceHelper.showListProductPrices(priceHidden, model, currency, mStartsFromLabel, mPriceView, mOldPrice);
        ProductListPriceHelper.showListProductDiscount(priceHidden, model, currency, mStartsFromLabel, mDiscountView);
        // The overlay shows if the model reports out of stock or the cart manager refuses the
        // product.
        boolean outOfStock = !mMenuController.getMyCartManager().canProductBeAdded(model) || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
        // The photo loads last, with product_default as the fallback drawable.
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);
    }

    @OnClick(R.id.product_root)
    void onProductClicked() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        MultipleClickPreventer.prevent(mWishListView);
        // The event carries the bound model; this holder does not change its own icon here, so the
        // icon changes only when bind runs again.
        EventBus.getDefault().post(new WishButtonClickedEvent(mModel));
    }
}
