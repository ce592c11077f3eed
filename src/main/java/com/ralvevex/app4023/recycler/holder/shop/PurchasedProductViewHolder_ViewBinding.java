/*
 * Connects PurchasedProductViewHolder to its layout. The constructor finds each required view in
 * source by id and stores it in the holder's matching field, cast to the declared type; unbind
 * later sets those fields back to null. The holder's ButterKnife.bind call leads here, so every
 * view field is filled before the holder's bind runs.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class PurchasedProductViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null after unbind, which marks the binding as cleared.
     */
    private PurchasedProductViewHolder target;

    @UiThread
    public PurchasedProductViewHolder_ViewBinding(PurchasedProductViewHolder target, View source) {
        this.target = target;

        target.mProductTitleView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductTitleView'", TextView.class);
        target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'mProductPriceTv'", TextView.class);
        target.mProductOldPriceView = Utils.findRequiredViewAsType(source, R.id.product_old_price_tv, "field 'mProductOldPriceView'", TextView.class);
        target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.product_image_iv, "field 'mProductImageView'", ImageView.class);
        target.mProductDimensTv = Utils.findRequiredViewAsType(source, R.id.product_dimens_tv, "field 'mProductDimensTv'", TextView.class);
        target.mProductQuantityTv = Utils.findRequiredViewAsType(source, R.id.product_quantity_tv, "field 'mProductQuantityTv'", TextView.class);
        target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.product_total_tv, "field 'mProductTotalTv'", TextView.class);
        target.mProductOldTotalView = Utils.findRequiredViewAsType(source, R.id.product_old_total_tv, "field 'mProductOldTotalView'", TextView.class);
        target.mProductDimensLayout = Utils.findRequiredViewAsType(source, R.id.product_dimens_layout, "field 'mProductDimensLayout'", LinearLayout.class);
        target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw instead of clearing again.
        // Afterwards every view field of the holder is null, so its bind must not run again.
        PurchasedProductViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductTitleView = null;
        target.mProductPriceTv = null;
        target.mProductOldPriceView = null;
        target.mProductImageView = null;
        target.mProductDimensTv = null;
        target.mProductQuantityTv = null;
        target.mProductTotalTv = null;
        target.mProductOldTotalView = null;
        target.mProductDimensLayout = null;
        target.mSubProductsRecycler = null;
    }
}
