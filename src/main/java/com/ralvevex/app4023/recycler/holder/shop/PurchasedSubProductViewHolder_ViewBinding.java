/*
 * Connects PurchasedSubProductViewHolder to its layout. The constructor looks up each required
 * view in source by id, stores it in the matching holder field cast to the declared type, and
 * reads the FREE_SELECTED string from source's resources into mStrFree. unbind clears the link and
 * the view fields, and a second unbind throws.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class PurchasedSubProductViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder receiving the views; it becomes null once unbind has run.
     */
    private PurchasedSubProductViewHolder target;

    @UiThread
    public PurchasedSubProductViewHolder_ViewBinding(PurchasedSubProductViewHolder target, View source) {
        this.target = target;

        target.mProductTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_product_name_tv, "field 'mProductTitleTv'", TextView.class);
        target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.sub_product_price_tv, "field 'mProductPriceTv'", TextView.class);
        target.mProductDescriptionTv = Utils.findRequiredViewAsType(source, R.id.sub_product_description_tv, "field 'mProductDescriptionTv'", TextView.class);
        target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.sub_product_image_iv, "field 'mProductImageView'", ImageView.class);
        target.mProductFreeCountTv = Utils.findRequiredViewAsType(source, R.id.sub_product_free_count_tv, "field 'mProductFreeCountTv'", TextView.class);
        target.mProductQuantityTv = Utils.findRequiredViewAsType(source, R.id.sub_product_quantity_tv, "field 'mProductQuantityTv'", TextView.class);
        target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.sub_product_total_tv, "field 'mProductTotalTv'", TextView.class);

        // The string is read through the source view's context, so it comes from the resources of
        // the context the row was inflated in.
        Context context = source.getContext();
        target.mStrFree = context.getResources().getString(R.string.FREE_SELECTED);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields so that a repeated unbind fails at once with
        // IllegalStateException. Only the view fields are reset; mStrFree keeps its text.
        PurchasedSubProductViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductTitleTv = null;
        target.mProductPriceTv = null;
        target.mProductDescriptionTv = null;
        target.mProductImageView = null;
        target.mProductFreeCountTv = null;
        target.mProductQuantityTv = null;
        target.mProductTotalTv = null;
    }
}
