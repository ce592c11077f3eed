/*
 * Wires GeekStoreFragment's pager, indicator and selected-indicator drawable from the inflated
 * layout. It routes clicks on the QR icon and the search text to the fragment's two click methods.
 * The constructor keeps both click views in fields so unbind can detach their listeners. unbind
 * also clears the pager and indicator references and may run only once per binding.
 */
package com.ralvevex.app4023.fragment.store.geekstore;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.CircleIndicator;

public class GeekStoreFragment_ViewBinding implements Unbinder {
    private GeekStoreFragment target;

    /**
     * Holds the QR scanner view so unbind can remove its click listener.
     */
    private View view2131755475;
    /**
     * Holds the search text view so unbind can remove its click listener.
     */
    private View view2131755476;

    @UiThread
    public GeekStoreFragment_ViewBinding(final GeekStoreFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field or method in the message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.qr_scanner_iv, "method 'goToQrClicked'");
        view2131755475 = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a double tap posts one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToQrClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_search_tv, "method 'goToSearchClicked'");
        view2131755476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSearchClicked();
            }
        });

        Context context = source.getContext();
        target.mSelectedIndicator = ContextCompat.getDrawable(context, R.drawable.indicator_white_radius);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeekStoreFragment target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views stop referencing it.
        view2131755475.setOnClickListener(null);
        view2131755475 = null;
        view2131755476.setOnClickListener(null);
        view2131755476 = null;
    }
}
