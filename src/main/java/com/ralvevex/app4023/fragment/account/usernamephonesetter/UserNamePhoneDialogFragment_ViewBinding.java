/*
 * Wires the dialog's views to its fields and click handlers, and undoes that wiring. The
 * constructor looks up each view by id in the inflated layout, casts it to the field's type and
 * stores it in the fragment. The five clickable views are also kept in this class's own fields and
 * given debouncing click listeners that forward to the fragment's handlers. unbind clears the
 * fragment's fields and those listeners, and works only once per binding.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class UserNamePhoneDialogFragment_ViewBinding implements Unbinder {
    private UserNamePhoneDialogFragment target;

    /**
     * Clickable views are kept here so that unbind can remove their listeners.
     */
    private View view2131755757;
    private View view2131755761;
    private View view2131755758;
    private View view2131755762;
    private View view2131755751;

    @UiThread
    public UserNamePhoneDialogFragment_ViewBinding(final UserNamePhoneDialogFragment target, View source) {
        this.target = target;

        View view;
        // The first step's skip control routes to onOkButtonClicked, the same handler as the
        // thanks button, so skipping there just closes the dialog.
        view = Utils.findRequiredView(source, R.id.skip_first_step, "field 'mSkipFirstStepTv' and method 'onOkButtonClicked'");
        target.mSkipFirstStepTv = Utils.castView(view, R.id.skip_first_step, "field 'mSkipFirstStepTv'", TextView.class);
        view2131755757 = view;
        // DebouncingOnClickListener ignores a click that follows another click too closely, so a
        // quick double tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkButtonClicked();
            }
        });
        // The phone step's skip control maps to onBackButtonPressed, which either steps back or
        // dismisses.
        view = Utils.findRequiredView(source, R.id.skip_second_step, "field 'mSkipSecondStepTv' and method 'onBackButtonPressed'");
        target.mSkipSecondStepTv = Utils.castView(view, R.id.skip_second_step, "field 'mSkipSecondStepTv'", TextView.class);
        view2131755761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_first_step, "field 'mNextFirstStepTv' and method 'onFirstNextButtonClicked'");
        target.mNextFirstStepTv = Utils.castView(view, R.id.next_first_step, "field 'mNextFirstStepTv'", TextView.class);
        view2131755758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFirstNextButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_second_step, "field 'mNextSecondStepTv' and method 'onSecondNextButtonClicked'");
        target.mNextSecondStepTv = Utils.castView(view, R.id.next_second_step, "field 'mNextSecondStepTv'", TextView.class);
        view2131755762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondNextButtonClicked();
            }
        });
        // Views without click handlers are looked up and cast in one call.
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'mUserNameEt'", TextInputEditText.class);
        target.mUserSecondNameEt = Utils.findRequiredViewAsType(source, R.id.user_second_name_et, "field 'mUserSecondNameEt'", TextInputEditText.class);
        target.mUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'mUserPhoneEt'", TextInputEditText.class);
        target.mUserPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.user_phone_input_layout, "field 'mUserPhoneInputLayout'", TextInputLayout.class);
        target.mUserNameInputLayout = Utils.findRequiredViewAsType(source, R.id.user_name_input_layout, "field 'mUserNameInputLayout'", TextInputLayout.class);
        target.mUserSecondNameInputLayout = Utils.findRequiredViewAsType(source, R.id.user_second_name_input_layout, "field 'mUserSecondNameInputLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.thanks_ok_btn, "field 'mOkButton' and method 'onOkButtonClicked'");
        target.mOkButton = Utils.castView(view, R.id.thanks_ok_btn, "field 'mOkButton'", Button.class);
        view2131755751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkButtonClicked();
            }
        });
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.user_data_fields_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
        target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNamePhoneDialogFragment target = this.target;
        // Because target is nulled before anything else is cleared, a second unbind fails with
        // this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's references to the views so the fragment does not keep the view
        // tree after unbinding.
        target.mSkipFirstStepTv = null;
        target.mSkipSecondStepTv = null;
        target.mNextFirstStepTv = null;
        target.mNextSecondStepTv = null;
        target.mUserNameEt = null;
        target.mUserSecondNameEt = null;
        target.mUserPhoneEt = null;
        target.mUserPhoneInputLayout = null;
        target.mUserNameInputLayout = null;
        target.mUserSecondNameInputLayout = null;
        target.mOkButton = null;
        target.mViewFlipper = null;
        target.mIndicatorLayout = null;

        // Detaches each listener, which holds the fragment, from its view, and then drops the
        // stored view.
        view2131755757.setOnClickListener(null);
        view2131755757 = null;
        view2131755761.setOnClickListener(null);
        view2131755761 = null;
        view2131755758.setOnClickListener(null);
        view2131755758 = null;
        view2131755762.setOnClickListener(null);
        view2131755762 = null;
        view2131755751.setOnClickListener(null);
        view2131755751 = null;
    }
}
