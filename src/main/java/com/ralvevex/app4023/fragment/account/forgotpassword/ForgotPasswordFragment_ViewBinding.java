/*
 * Fills the three view fields of a ForgotPasswordFragment from an inflated layout with ButterKnife
 * and routes button clicks to onForgotPasswordClicked. The constructor runs from ButterKnife.bind.
 * unbind reverses every assignment and removes the click listener, and a second unbind on the same
 * instance throws.
 */
package com.ralvevex.app4023.fragment.account.forgotpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View forgotPasswordButtonView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, naming the field in the message.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPasswordButton' and method 'onForgotPasswordClicked'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.forgot_password_button, "field 'mForgotPasswordButton'", CircularProgressButton.class);
    // The raw view is kept so unbind can still detach the listener after the fragment's field is
    // cleared.
    forgotPasswordButtonView = view;
    // ButterKnife's debouncing listener ignores repeat clicks arriving in quick succession, so a
    // double tap calls onForgotPasswordClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mForgotPasswordButton = null;

    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
  }
}
