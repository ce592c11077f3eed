/*
 * Fills one row of a purchased-items list with a shop product: its name, quantity, picture,
 * optional picked dimension, unit price and line total, plus a nested list of its picked
 * sub-products. bind reads the currency from the shared MenuController and picks either the
 * dimension or the product as the price source. It then shows either discounted figures with
 * struck-through originals, or plain figures with the originals hidden. initSubProductRecycler
 * runs last and gives the nested list its own adapter on each bind.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.Priceable;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.Discountable;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.recycler.adapter.shop.PurchasedSubProductAdapter;
import com.ralvevex.app4023.util.PriceFormatter;

import java.util.List;

public class PurchasedProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared source of the active currency and the image downloader; it is also handed on to each
     * sub-product adapter.
     */
    private final MenuController mMenuController;

    @BindView(R.id.product_name_tv) TextView mProductTitleView;
    @BindView(R.id.product_price_tv) TextView mProductPriceTv;
    @BindView(R.id.product_old_price_tv) TextView mProductOldPriceView;
    @BindView(R.id.product_image_iv) ImageView mProductImageView;
    @BindView(R.id.product_dimens_tv) TextView mProductDimensTv;
    @BindView(R.id.product_quantity_tv) TextView mProductQuantityTv;
    @BindView(R.id.product_total_tv) TextView mProductTotalTv;
    @BindView(R.id.product_old_total_tv) TextView mProductOldTotalView;
    @BindView(R.id.product_dimens_layout) LinearLayout mProductDimensLayout;
    @BindView(R.id.sub_products_recycler) RecyclerView mSubProductsRecycler;

    /**
     * Binds the annotated views from v, so they are set before any bind call touches them.
     */
    public PurchasedProductViewHolder(View v, MenuController menuController) {
        super(v);
        ButterKnife.bind(this, v);
        mMenuController = menuController;
    }

    /**
     * Sets every shown field from the model on each call, so a recycled row displays only the new
     * item's data.
     */
    public void bind(ShopProductModel model) {
        mProductTitleView.setText(model.name());

        Currency currency = mMenuController.getCurrency();
        ShopDimensionModel pickedDimension = model.pickedDimension();
        int quantity = model.quantityInCart();
        mProductQuantityTv.setText(String.valueOf(quantity));

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductImageView);

        // When no dimension was picked, the dimension row is hidden rather than left showing the
        // previous item's text.
        if (pickedDimension != null) {
            mProductDimensLayout.setVisibility(View.VISIBLE);
            mProductDimensTv.setText(pickedDimension.name());
        } else { // For products without dimensions
            mProductDimensLayout.setVisibility(View.GONE);
        }

        // A picked dimension carries its own prices, so it overrides the product as both price and
        // discount source; both variables refer to the same object.
        Priceable priceable = pickedDimension != null ? pickedDimension : model;
        Discountable discountable = pickedDimension != null ? pickedDimension : model;
        // Example with quantity 3 and a discounted unit price of 4.0 in the current currency: the
        // total reads 12.0, and the regular price times 3 appears struck through beside it.
        if (discountable.isDiscount()) {
            mProductPriceTv.setText(PriceFormatter.format(currency, discountable));
            mProductTotalTv.setText(PriceFormatter.format(currency,
                    discountable.discountedPrice(currency.id()) * quantity));

            setOldPriceViewVisibility(true);
            setOldPriceText(currency, priceable, quantity);
        } else {
            // Hiding the old-price views matters because a recycled row may have shown a discount
            // before.
            setOldPriceViewVisibility(false);
            mProductPriceTv.setText(PriceFormatter.format(currency, priceable));
            mProductTotalTv.setText(PriceFormatter.format(currency, priceable.price(currency.id()) * quantity));
        }
        initSubProductRecycler(model);
    }

    /**
     * Shows the nested list only for a non-null, non-empty sub-product list; otherwise the list is
     * set to gone and nothing else about it changes.
     */
    private void initSubProductRecycler(ShopProductModel model) {
        List<ShopSubProductModel> subProducts = model.pickedSubProducts();
        boolean subProductsExist = subProducts != null && !subProducts.isEmpty();
        mSubProductsRecycler.setVisibility(subProductsExist ? View.VISIBLE : View.GONE);

        if (subProductsExist) {
            mSubProductsRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSubProductsRecycler.getContext());
            mSubProductsRecycler.setLayoutManager(linearLayoutManager);
            // A fresh layout manager and adapter are attached on every bind, so the nested list
            // always reflects this model's picked sub-products.
            mSubProductsRecycler.setAdapter(new PurchasedSubProductAdapter(subProducts, mMenuController));
        }
    }

    /**
     * Uses the undiscounted price for both the unit figure and the total (price times quantity).
     * It ORs in the strike-through flag so other paint flags survive, and setting it again on a
     * recycled row changes nothing.
     */
    private void setOldPriceText(Currency currency, Priceable priceable, int quantity) {
        mProductOldPriceView.setText(PriceFormatter.format(currency, priceable));
        mProductOldTotalView.setText(PriceFormatter.format(currency,
                priceable.price(currency.id()) * quantity));
        mProductOldPriceView.setPaintFlags(mProductOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mProductOldTotalView.setPaintFlags(mProductOldTotalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Toggles both old-price views together so the unit and total figures are always shown or
     * hidden as a pair.
     */
    private void setOldPriceViewVisibility(boolean isVisible) {
        mProductOldPriceView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mProductOldTotalView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
