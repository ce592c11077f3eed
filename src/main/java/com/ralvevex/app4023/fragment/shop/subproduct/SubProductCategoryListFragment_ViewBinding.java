/*
 * Links SubProductCategoryListFragment to its layout and resources. The constructor finds the
 * recycler, message text and button holder by id with the required types, then reads the
 * free-items colour and four strings from the source view's context. unbind clears only the three
 * view fields. The colour and string fields keep their values, and a second unbind throws.
 */
package com.ralvevex.app4023.fragment.shop.subproduct;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class SubProductCategoryListFragment_ViewBinding implements Unbinder {
    private SubProductCategoryListFragment target;

    @UiThread
    public SubProductCategoryListFragment_ViewBinding(SubProductCategoryListFragment target, View source) {
        this.target = target;

        target.mSubProductCategoryRecycler = Utils.findRequiredViewAsType(source, R.id.sub_product_category_recycler, "field 'mSubProductCategoryRecycler'", RecyclerView.class);
        target.mFreeSubProductsMessage = Utils.findRequiredViewAsType(source, R.id.free_sub_products_message, "field 'mFreeSubProductsMessage'", TextView.class);
        target.mActionButtonHolder = Utils.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
        // Colour and strings come from the source view's context, so they follow that view's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mFreeSubProductColor = ContextCompat.getColor(context, R.color.free_sub_products);
        target.mStrThisProductHas = res.getString(R.string.THIS_PRODUCT_HAS);
        target.mStrFree = res.getString(R.string.FREE);
        target.mStrSubProductsInSubcategory = res.getString(R.string.SUBPRODUCTS_IN_SUBCATEGORY);
        target.mStrAnd = res.getString(R.string.AND);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubProductCategoryListFragment target = this.target;
        // Fails on a second unbind because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubProductCategoryRecycler = null;
        target.mFreeSubProductsMessage = null;
        target.mActionButtonHolder = null;
    }
}
