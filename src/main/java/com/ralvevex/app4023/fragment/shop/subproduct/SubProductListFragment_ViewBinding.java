/*
 * Connects SubProductListFragment's annotated fields to an inflated layout. The constructor finds
 * the three required views by id and reads the color and three strings from the source view's
 * resources, and unbind later clears the view references. Binding must happen before any of these
 * fields are read, which onCreateView does right after inflating.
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

public class SubProductListFragment_ViewBinding implements Unbinder {
    private SubProductListFragment target;

    @UiThread
    public SubProductListFragment_ViewBinding(SubProductListFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mFreeCounterText = Utils.findRequiredViewAsType(source, R.id.free_counter_text, "field 'mFreeCounterText'", TextView.class);
        target.mSubProductRecycler = Utils.findRequiredViewAsType(source, R.id.sub_product_recycler, "field 'mSubProductRecycler'", RecyclerView.class);
        target.mActionButtonHolder = Utils.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // Resources are read once here, and unbind leaves these values in place because they hold
        // no views.
        target.mFreeSubProductColor = ContextCompat.getColor(context, R.color.free_sub_products);
        target.mStrYouCanSelect = res.getString(R.string.YOU_CAN_SELECT);
        target.mStrFree = res.getString(R.string.FREE);
        target.mStrProductFromThisList = res.getString(R.string.PRODUCTS_FROM_THIS_LIST);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubProductListFragment target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFreeCounterText = null;
        target.mSubProductRecycler = null;
        target.mActionButtonHolder = null;
    }
}
