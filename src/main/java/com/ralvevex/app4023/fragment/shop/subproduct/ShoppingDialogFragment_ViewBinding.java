/*
 * Links the dialog's layout to ShoppingDialogFragment. The constructor looks up the three required
 * buttons by id, casts them to Button and stores them in the fragment's fields. It also wires each
 * button to the matching click method through a debouncing listener. unbind reverses all of this:
 * it clears the fragment fields and removes each listener. A second unbind call throws.
 */
package com.ralvevex.app4023.fragment.shop.subproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ShoppingDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind call fail.
     */
    private ShoppingDialogFragment target;

    /**
     * The three views are kept here so unbind can detach their listeners after the fragment's own
     * fields are cleared.
     */
    private View continueShoppingView;
    private View choseAdditionalProductView;
    private View goToCartView;

    @UiThread
    public ShoppingDialogFragment_ViewBinding(final ShoppingDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the inflated layout; the text names the
        // field and method for that message.
        view = Utils.findRequiredView(source, R.id.continue_shopping_btn, "field 'mContinueShoppingBtn' and method 'onContinueShoppingClicked'");
        target.mContinueShoppingBtn = Utils.castView(view, R.id.continue_shopping_btn, "field 'mContinueShoppingBtn'", Button.class);
        continueShoppingView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not dismiss and
        // post twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueShoppingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.chose_additional_product_btn, "field 'mChoseAdditionslProductBtn' and method 'onChoseAdditionalShoppingClicked'");
        target.mChoseAdditionslProductBtn = Utils.castView(view, R.id.chose_additional_product_btn, "field 'mChoseAdditionslProductBtn'", Button.class);
        choseAdditionalProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoseAdditionalShoppingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_cart_btn, "field 'mGoToCartBtn' and method 'onGoToCartClicked'");
        target.mGoToCartBtn = Utils.castView(view, R.id.go_to_cart_btn, "field 'mGoToCartBtn'", Button.class);
        goToCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoToCartClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingDialogFragment target = this.target;
        // Guards against a double unbind, which would otherwise dereference cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContinueShoppingBtn = null;
        target.mChoseAdditionslProductBtn = null;
        target.mGoToCartBtn = null;

        // Detaching listeners stops a late click from calling into a fragment that has already
        // released its views.
        continueShoppingView.setOnClickListener(null);
        continueShoppingView = null;
        choseAdditionalProductView.setOnClickListener(null);
        choseAdditionalProductView = null;
        goToCartView.setOnClickListener(null);
        goToCartView = null;
    }
}
