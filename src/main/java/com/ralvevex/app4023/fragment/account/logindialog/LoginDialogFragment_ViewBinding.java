/*
 * Connects a LoginDialogFragment's view fields and click handlers to the views inside a given root
 * view, and undoes this on unbind. The constructor looks up each view with butterknife's Utils,
 * which throw if a required view is missing or has the wrong type, and assigns it to the
 * fragment's field. For each clickable view it also keeps the view in a private field and attaches
 * a DebouncingOnClickListener that calls the matching fragment method. unbind nulls every fragment
 * field, then detaches those listeners through the kept views. It needs the constructor to have
 * finished, and it can succeed only once.
 */
package com.ralvevex.app4023.fragment.account.logindialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private LoginDialogFragment target;

  /**
   * This and the following view fields each keep one clickable view, so that unbind can still
   * reach it to remove its listener after the fragment's field has been nulled.
   */
  private View view2131755626;

  private View view2131755628;

  private View view2131755624;

  private View view2131755636;

  private View view2131755638;

  private View view2131755630;

  private View view2131755629;

  private View view2131755625;

  private View view2131755639;

  private View view2131755621;

  private View view2131755470;

  /**
   * source must contain every id looked up here. Fragment fields are assigned in order as views
   * are found, so a throw partway through leaves the earlier fields set and the later ones
   * untouched.
   */
  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    // Reused local for the clickable views: each is found once, then cast into the fragment field,
    // stored in a private field, and given its listener.
    View view;
    // Views that get no listener are found and type-checked in one call, because no reference to
    // them is kept here.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.dialog_login_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    // The description names both the field and the handler, so a failed lookup reports what the
    // view was needed for.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLoginButtonClicked'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", CircularProgressButton.class);
    view2131755626 = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one too quickly, so a
    // fast double tap on the button calls onLoginButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_facebook_button, "field 'mLoginFacebookButton' and method 'onLoginFacebookButtonClicked'");
    target.mLoginFacebookButton = Utils.castView(view, R.id.login_facebook_button, "field 'mLoginFacebookButton'", Button.class);
    view2131755628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFacebookButtonClicked();
      }
    });
    // The page-switching views are bound as plain TextViews but still get click handlers.
    view = Utils.findRequiredView(source, R.id.go_to_sign_up_btn, "field 'mGoToSignUp' and method 'onGoToSignUpButtonClicked'");
    target.mGoToSignUp = Utils.castView(view, R.id.go_to_sign_up_btn, "field 'mGoToSignUp'", TextView.class);
    view2131755624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSignUpButtonClicked();
      }
    });
    target.mLoginOrText = Utils.findRequiredViewAsType(source, R.id.login_or_text, "field 'mLoginOrText'", TextView.class);
    target.mSignUpEmailLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_email_layout, "field 'mSignUpEmailLayout'", TextInputLayout.class);
    target.mSignUpEmailEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_email_edit, "field 'mSignUpEmailEdit'", EditText.class);
    target.mSignUpPasswordLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_password_layout, "field 'mSignUpPasswordLayout'", TextInputLayout.class);
    target.mSignUpPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_password_edit, "field 'mSignUpPasswordEdit'", EditText.class);
    target.mConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_layout, "field 'mConfirmPasswordLayout'", TextInputLayout.class);
    target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEt'", EditText.class);
    // The sign-up and forgot-password action buttons are bound as CircularProgressButton, like the
    // login button, while the Facebook buttons stay plain Buttons.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'mSignUpButton' and method 'onSignUpButtonClicked'");
    target.mSignUpButton = Utils.castView(view, R.id.sign_up_button, "field 'mSignUpButton'", CircularProgressButton.class);
    view2131755636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpButtonClicked();
      }
    });
    // Calls the same onLoginFacebookButtonClicked as the login page's Facebook button, so both
    // pages share one handler.
    view = Utils.findRequiredView(source, R.id.sign_up_facebook_button, "field 'mSignUpFacebookButton' and method 'onLoginFacebookButtonClicked'");
    target.mSignUpFacebookButton = Utils.castView(view, R.id.sign_up_facebook_button, "field 'mSignUpFacebookButton'", Button.class);
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFacebookButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_login_btn, "field 'mGoToLogin' and method 'onGoToLoginButtonClicked'");
    target.mGoToLogin = Utils.castView(view, R.id.go_to_login_btn, "field 'mGoToLogin'", TextView.class);
    view2131755630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_later_btn, "field 'mRemindLater' and method 'onRemindLaterClicked'");
    target.mRemindLater = Utils.castView(view, R.id.remind_later_btn, "field 'mRemindLater'", TextView.class);
    view2131755629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindLaterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_tv, "field 'mForgotPassword' and method 'onGoToForgotPasswordClicked'");
    target.mForgotPassword = Utils.castView(view, R.id.forgot_password_tv, "field 'mForgotPassword'", TextView.class);
    view2131755625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToForgotPasswordClicked();
      }
    });
    // Shares onRemindLaterClicked with the login page's remind-later view.
    view = Utils.findRequiredView(source, R.id.sign_up_remind_later_btn, "field 'mSignUpRemindLater' and method 'onRemindLaterClicked'");
    target.mSignUpRemindLater = Utils.castView(view, R.id.sign_up_remind_later_btn, "field 'mSignUpRemindLater'", TextView.class);
    view2131755639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindLaterClicked();
      }
    });
    target.mSignUpOrText = Utils.findRequiredViewAsType(source, R.id.sign_up_or_text, "field 'mSignUpOrText'", TextView.class);
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_email_layout, "field 'mForgotPasswordLayout'", TextInputLayout.class);
    // Only this edit is cast to TextInputEditText. The other edits are bound as plain EditText.
    target.mForgotPasswordEt = Utils.findRequiredViewAsType(source, R.id.forgot_email_edit, "field 'mForgotPasswordEt'", TextInputEditText.class);
    // Going back from the forgot-password page uses the same onGoToLoginButtonClicked as the
    // sign-up page's go-to-login view.
    view = Utils.findRequiredView(source, R.id.go_to_login_from_forgot_btn, "field 'mGoToLoginFromForgotTv' and method 'onGoToLoginButtonClicked'");
    target.mGoToLoginFromForgotTv = Utils.castView(view, R.id.go_to_login_from_forgot_btn, "field 'mGoToLoginFromForgotTv'", TextView.class);
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPasswordBtn' and method 'onForgotPasswordClicked'");
    target.mForgotPasswordBtn = Utils.castView(view, R.id.forgot_password_button, "field 'mForgotPasswordBtn'", CircularProgressButton.class);
    view2131755470 = view;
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
    // The target is copied to a local and the field is nulled first, so a second unbind fails the
    // check below and throws instead of running the cleanup again.
    LoginDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the views once the bindings end.
    target.mViewFlipper = null;
    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mLoginButton = null;
    target.mLoginFacebookButton = null;
    target.mGoToSignUp = null;
    target.mLoginOrText = null;
    target.mSignUpEmailLayout = null;
    target.mSignUpEmailEdit = null;
    target.mSignUpPasswordLayout = null;
    target.mSignUpPasswordEdit = null;
    target.mConfirmPasswordLayout = null;
    target.mConfirmPasswordEt = null;
    target.mSignUpButton = null;
    target.mSignUpFacebookButton = null;
    target.mGoToLogin = null;
    target.mRemindLater = null;
    target.mForgotPassword = null;
    target.mSignUpRemindLater = null;
    target.mSignUpOrText = null;
    target.mForgotPasswordLayout = null;
    target.mForgotPasswordEt = null;
    target.mGoToLoginFromForgotTv = null;
    target.mForgotPasswordBtn = null;

    // Listeners are removed through the stored views because the fragment fields are already null.
    // Each listener captures target, so leaving it attached would keep the fragment reachable from
    // the view.
    view2131755626.setOnClickListener(null);
    view2131755626 = null;
    view2131755628.setOnClickListener(null);
    view2131755628 = null;
    view2131755624.setOnClickListener(null);
    view2131755624 = null;
    view2131755636.setOnClickListener(null);
    view2131755636 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
    view2131755630.setOnClickListener(null);
    view2131755630 = null;
    view2131755629.setOnClickListener(null);
    view2131755629 = null;
    view2131755625.setOnClickListener(null);
    view2131755625 = null;
    view2131755639.setOnClickListener(null);
    view2131755639 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755470.setOnClickListener(null);
    view2131755470 = null;
  }
}
