/*
 * Wires the login screen's views into a LoginFragment. The constructor looks up each view in the
 * inflated source and stores it in the fragment's fields. It attaches debounced click listeners
 * that forward to the fragment's handlers, and it resolves the login string from resources.
 * unbind() reverses this: it clears the fragment's view fields, detaches every listener the
 * constructor set, and may succeed only once per binding.
 */
package com.ralvevex.app4023.fragment.account.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the binding as already
   * cleared.
   */
  private LoginFragment target;

  /**
   * These five views are kept only so unbind() can remove the click listeners the constructor
   * attached to them.
   */
  private View view2131755486;

  private View view2131755268;

  private View view2131755272;

  private View view2131755270;

  private View view2131755271;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type, and the quoted field name goes into the message, so a layout mismatch
    // fails at bind time.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    View view;
    // One local view serves both the field assignment and the listener, and it is saved to its
    // field before the variable is reused for the next id.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
    target.mForgetPasswordButton = Utils.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'", TextView.class);
    view2131755486 = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previously handled
    // click has been re-enabled on the main loop, so a quick double tap reaches
    // onForgetPasswordClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", CircularProgressButton.class);
    view2131755268 = view;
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
        // The clicked view is passed through, so the single onSocialLoginClicked handler serves
        // both this view and the Instagram view below.
        target.onSocialLoginClicked(p0);
      }
    });
    target.mOrText = Utils.findRequiredViewAsType(source, R.id.or_text, "field 'mOrText'", TextView.class);
    // No fragment field receives this view; it is looked up only to attach a listener, which is
    // why the message names just the method.
    view = Utils.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });

    // The string is resolved through the source view's context, so it follows that context's
    // current configuration.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.mLoginText = resources.getString(R.string.LOGIN);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any second unbind() throw
    // instead of clearing a fragment twice.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mForgetPasswordButton = null;
    target.mMainButton = null;
    target.mAdditionalButton = null;
    target.mLoginWihFacebookBtn = null;
    target.mOrText = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the fragment.
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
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
