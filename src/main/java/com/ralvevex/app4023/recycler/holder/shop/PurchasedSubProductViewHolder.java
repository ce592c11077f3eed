/*
 * Fills one nested row under a purchased product with a sub-product: name, description, picture,
 * unit price in the current currency, the paid quantity and its total. A label for free units is
 * shown only when there are any. The MenuController passed in supplies the currency and the image
 * downloader.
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
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.util.PriceFormatter;

public class PurchasedSubProductViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.sub_product_name_tv) TextView mProductTitleTv;
    @BindView(R.id.sub_product_price_tv) TextView mProductPriceTv;
    @BindView(R.id.sub_product_description_tv) TextView mProductDescriptionTv;
    @BindView(R.id.sub_product_image_iv) ImageView mProductImageView;
    @BindView(R.id.sub_product_free_count_tv) TextView mProductFreeCountTv;
    @BindView(R.id.sub_product_quantity_tv) TextView mProductQuantityTv;
    @BindView(R.id.sub_product_total_tv) TextView mProductTotalTv;

    @BindString(R.string.FREE_SELECTED) String mStrFree;

    public PurchasedSubProductViewHolder(View v, MenuController menuController) {
        super(v);
        ButterKnife.bind(this, v);
        mMenuController = menuController;
    }

    public void bind(ShopSubProductModel model) {
        mProductTitleTv.setText(model.name());

        Currency currency = mMenuController.getCurrency();
        double price = model.price(currency.id());
        // The free label is hidden when numberOfFree is zero or less, but its text is still set on
        // each bind, so it is current whenever it becomes visible.
        mProductFreeCountTv.setVisibility(model.numberOfFree() > 0 ? View.VISIBLE : View.GONE);
        mProductFreeCountTv.setText(mProductFreeCountTv.getContext().getString(R.string.FREE_SELECTED, model.numberOfFree()));
        mProductDescriptionTv.setText(model.getDescription());
        // Only non-free units are counted and charged: with 2 non-free units at 1.5, the quantity
        // reads 2 and the total 3.0, whatever numberOfFree is.
        mProductPriceTv.setText(PriceFormatter.format(currency, price));
        mProductQuantityTv.setText(String.valueOf(model.numberOfNonFree()));
        mProductTotalTv.setText(PriceFormatter.format(currency, model.numberOfNonFree() * price));

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductImageView);
    }
}
