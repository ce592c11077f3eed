/*
 * Connects the sign-up fragment to its inflated layout: the constructor looks up each view by id,
 * assigns it to the matching fragment field, attaches click listeners that forward to the
 * fragment's handlers and loads the sign-up label string. It keeps its own references to the four
 * clickable views so unbind can detach their listeners and then clear every bound field, after
 * which a second unbind call throws.
 */
package com.ralvevex.app4023.fragment.account.signup;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on unbind; a null value marks the bindings as already
   * cleared.
   */
  private SignUpFragment target;

  /**
   * These four fields hold the main, login-link and two social buttons so unbind can remove their
   * listeners.
   */
  private View view2131755268;

  private View view2131755272;

  private View view2131755270;

  private View view2131755271;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, naming
    // the quoted field in the message.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mConfirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
    target.mTermsCheckbox = Utils.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
    target.mShowTerms = Utils.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
    // The main button is both a bound field and a click target, so it is found once, cast, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", CircularProgressButton.class);
    view2131755268 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap cannot start two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
    target.mAdditionalButton = Utils.castView(view, R.id.additional_button, "field 'mAdditionalButton'", TextView.class);
    view2131755272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdditionalButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_facebook, "field 'mLoginWihFacebookBtn' and method 'onSocialLoginClicked'");
    target.mLoginWihFacebookBtn = Utils.castView(view, R.id.login_with_facebook, "field 'mLoginWihFacebookBtn'", FrameLayout.class);
    view2131755270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onSocialLoginClicked can branch on its id.
        target.onSocialLoginClicked(p0);
      }
    });
    target.mOrText = Utils.findRequiredViewAsType(source, R.id.or_text, "field 'mOrText'", TextView.class);
    // This button has a click handler but no fragment field, so it is not among the fields cleared
    // in unbind.
    view = Utils.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });

    Context context = source.getContext();
    // Resolved through the layout's context because the string is injected into a field rather
    // than into a view.
    target.mSignUpText = context.getResources().getString(R.string.SIGN_UP);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Guards against double unbinding; the target is nulled first, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mConfirmPasswordEdit = null;
    target.mTermsCheckbox = null;
    target.mShowTerms = null;
    target.mMainButton = null;
    target.mAdditionalButton = null;
    target.mLoginWihFacebookBtn = null;
    target.mOrText = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // fragment.
    view2131755268.setOnClickListener(null);
    view2131755268 = null;
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755270.setOnClickListener(null);
    view2131755270 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
  }
}
