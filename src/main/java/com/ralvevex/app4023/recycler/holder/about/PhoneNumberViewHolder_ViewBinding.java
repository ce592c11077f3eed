/*
 * Attaches PhoneNumberViewHolder's text field and tap handler to a row's views when
 * ButterKnife.bind runs, and detaches them on unbind. If the phone_text or phone id is missing, or
 * phone_text is not a TextView, an error is raised that carries the quoted description.
 */
package com.ralvevex.app4023.recycler.holder.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class PhoneNumberViewHolder_ViewBinding implements Unbinder {
    private PhoneNumberViewHolder target;

    private View phoneView;

    @UiThread
    public PhoneNumberViewHolder_ViewBinding(final PhoneNumberViewHolder target, View source) {
        this.target = target;

        View view;
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
        phoneView = view;
        // Clicks are debounced, so repeated taps before the main thread re-enables the listener
        // call onPhoneClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneNumberViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneText = null;

        // Removing the listener drops the row view's reference to the holder through the anonymous
        // class.
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
