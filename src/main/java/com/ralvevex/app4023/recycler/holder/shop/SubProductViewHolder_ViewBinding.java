/*
 * Wires a SubProductViewHolder to its item layout. The constructor looks up five child views of
 * the source view by id, casts each to its widget type and stores it in the holder's fields, then
 * loads the FREE string resource into the holder. unbind releases the view references and may run
 * only once, because it sets the target reference to null.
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
import com.ralvevex.app4023.view.BaseIntCounterView;

public class SubProductViewHolder_ViewBinding implements Unbinder {
    private SubProductViewHolder target;

    @UiThread
    public SubProductViewHolder_ViewBinding(SubProductViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // has another type, so a layout that lacks any of these ids cannot be bound.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.subproduct_photo, "field 'mPhotoView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.subproduct_title, "field 'mTitleView'", TextView.class);
        target.mFreeCountView = Utils.findRequiredViewAsType(source, R.id.free_count, "field 'mFreeCountView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.subproduct_price, "field 'mPriceView'", TextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity_picker, "field 'mQuantityView'", BaseIntCounterView.class);

        // The string is read through the source view's context, so it follows that context's
        // locale and configuration.
        Context context = source.getContext();
        target.mStrFree = context.getResources().getString(R.string.FREE);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubProductViewHolder target = this.target;
        // Guards against a second unbind: the first call sets target to null, so any later call
        // finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.mTitleView = null;
        target.mFreeCountView = null;
        target.mPriceView = null;
        target.mQuantityView = null;
    }
}
