/*
 * Presents a dialog whose ViewFlipper holds three panes, for sign-up, login and password reset,
 * which are switched by text buttons. When a pane's form validates, its CircularProgressButton
 * enters progress and the input goes to a LoginDialogFragmentPresenter. The presenter reports back
 * through the contract callbacks, which route their follow-up work through one shared
 * PendingUIExecutor. Facebook login instead cancels the dialog and swaps a WebSocialLoginFragment
 * into the activity's fragment_container. onLoginCompleted later restores whatever fragment was
 * there when the dialog was created.
 */
package com.ralvevex.app4023.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app4023.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app4023.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorButtonHelper;
import com.ralvevex.app4023.util.ConfigurationHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.util.validation.BaseValidator;
import com.ralvevex.app4023.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app4023.util.validation.EmailValidator;
import com.ralvevex.app4023.util.validation.PasswordValidator;
import com.ralvevex.app4023.util.validation.ValidationHelper;
import com.ralvevex.app4023.view.AnimatedDialogFragment;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class LoginDialogFragment extends AnimatedDialogFragment
        implements LoginDialogContract.View, OnLoginCompletedListener {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    /**
     * Indices passed to setDisplayedChild, so they must match the order of the ViewFlipper's
     * children in dialog_fragment_login.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    @BindView(R.id.forgot_password_tv) TextView mForgotPassword;
    @BindView(R.id.forgot_password_button) CircularProgressButton mForgotPasswordBtn;
    @BindView(R.id.go_to_login_from_forgot_btn) TextView mGoToLoginFromForgotTv;
    @BindView(R.id.forgot_email_layout) TextInputLayout mForgotPasswordLayout;
    @BindView(R.id.forgot_email_edit) TextInputEditText mForgotPasswordEt;

    @BindView(R.id.dialog_login_view_flipper) ViewFlipper mViewFlipper;

    // sign up container
    @BindView(R.id.go_to_login_btn) TextView mGoToLogin;
    @BindView(R.id.sign_up_button) CircularProgressButton mSignUpButton;
    @BindView(R.id.sign_up_remind_later_btn) TextView mSignUpRemindLater;
    @BindView(R.id.confirm_password_layout) TextInputLayout mConfirmPasswordLayout;
    @BindView(R.id.confirm_password_edit) EditText mConfirmPasswordEt;
    @BindView(R.id.sign_up_email_layout) TextInputLayout mSignUpEmailLayout;
    @BindView(R.id.sign_up_password_layout) TextInputLayout mSignUpPasswordLayout;
    @BindView(R.id.sign_up_email_edit) EditText mSignUpEmailEdit;
    @BindView(R.id.sign_up_password_edit) EditText mSignUpPasswordEdit;
    @BindView(R.id.sign_up_facebook_button) Button mSignUpFacebookButton;
    @BindView(R.id.sign_up_or_text) TextView mSignUpOrText;

    // login container
    @BindView(R.id.go_to_sign_up_btn) TextView mGoToSignUp;
    @BindView(R.id.login_button) CircularProgressButton mLoginButton;
    @BindView(R.id.remind_later_btn) TextView mRemindLater;
    @BindView(R.id.email_layout) TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit) EditText mEmailEdit;
    @BindView(R.id.password_layout) TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit) EditText mPasswordEdit;
    @BindView(R.id.login_facebook_button) Button mLoginFacebookButton;
    @BindView(R.id.login_or_text) TextView mLoginOrText;

    private FragmentManager mFragmentManager;
    private BaseValidator mEmailValidationHelper;
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private LoginDialogContract.Presenter mPresenter;
    private BaseContract mBaseContract;
    private AlertDialog mAlertDialog;
    /**
     * Captured in onCreateDialog, before this dialog replaces anything, so backToPreviousFragment
     * can restore it.
     */
    private Fragment mCurrentFragment;

    /**
     * Shared by onLoginSuccess, onLoginError, both forgot-password callbacks and onLoginCompleted,
     * each of which passes its follow-up work to runPending as a Runnable.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    /**
     * Nothing is put in the arguments bundle.
     */
    public static LoginDialogFragment newInstance() {
        Bundle args = new Bundle();

        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreateDialog, so mBaseContract is set by the time the presenter
        // and the brand colour need it.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog built below hosts the view;
        // ButterKnife.bind must run before the validators are built, since they capture the bound
        // views.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_login, null);
        ButterKnife.bind(this, view);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        // One validator set per pane, so each submit checks only its own pane's fields; the
        // confirm-password check reads the sign-up password field alongside its own.
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit));
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailLayout, mSignUpEmailEdit))
                .add(new PasswordValidator(mSignUpPasswordLayout, mSignUpPasswordEdit))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordLayout, mForgotPasswordEt));

        mFragmentManager = getFragmentManager();
        mCurrentFragment  = mFragmentManager.findFragmentById(R.id.fragment_container);

        setupButtons(mBaseContract.getBrandColor());

        // isChineseAppPerformer is an instance field initialised at construction, so it is already
        // set here although declared below; when run it hides both "or" labels and both Facebook
        // buttons.
        ConfigurationHelper.checkConfiguration(false, isChineseAppPerformer);

        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        mAlertDialog = builder.create();
        // Called after create() but before the dialog is shown, because window features must be
        // requested before the window's content is set.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    private void setupButtons(int brandColor) {
        ColorButtonHelper.setColorCircularButtons(brandColor, mForgotPasswordBtn, mLoginButton, mSignUpButton);
        ColorButtonHelper.setColorSimpleButton(brandColor, mLoginFacebookButton, mSignUpFacebookButton);

        // Besides the tint from setColorSimpleButton, the Facebook buttons' text also takes the
        // brand colour.
        mLoginFacebookButton.setTextColor(brandColor);
        mSignUpFacebookButton.setTextColor(brandColor);
    }

    private ConfigurationHelper.OnCheckConfigurationPerformer isChineseAppPerformer = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            mLoginOrText.setVisibility(View.GONE);
            mLoginFacebookButton.setVisibility(View.GONE);
            mSignUpOrText.setVisibility(View.GONE);
            mSignUpFacebookButton.setVisibility(View.GONE);
        }
    };

    private void setupViewFlipper() {
        // Only an in-animation is set, so the outgoing pane vanishes at once while the new one
        // fades in.
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mViewFlipper.setInAnimation(fadeIn);
    }

    @OnClick(R.id.login_button)
    public void onLoginButtonClicked() {
        // Progress starts and the request is sent only when every login validator passes;
        // otherwise the click does nothing further.
        if (mLoginValidationHelper.isValid()) {
            mLoginButton.setProgressStart();
            login();
        }
    }

    /**
     * Bound to the remind-later buttons on both the login and sign-up panes; cancel() dismisses
     * the dialog, which also runs onDismiss below.
     */
    @OnClick({R.id.remind_later_btn, R.id.sign_up_remind_later_btn})
    public void onRemindLaterClicked() {
        mAlertDialog.cancel();
    }

    @OnClick(R.id.sign_up_button)
    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            mSignUpButton.setProgressStart();

            registerUser();
        }
    }

    @OnClick(R.id.go_to_forgot_password_btn)
    public void onGoToForgotPasswordClicked() {
        mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked() {
        Logger.v(TAG, "onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            mForgotPasswordBtn.setProgressStart();

            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    @OnClick({R.id.go_to_login_btn, R.id.go_to_login_from_forgot_btn})
    public void onGoToLoginButtonClicked() {
        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
    }

    @OnClick(R.id.go_to_sign_up_btn)
    public void onGoToSignUpButtonClicked() {
        mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
    }

    @OnClick({R.id.login_facebook_button, R.id.sign_up_facebook_button})
    public void onLoginFacebookButtonClicked() {
        loginViaFacebook();
    }

    private void registerUser() {
        // The keyboard is hidden and both fields lose focus before the request, and the device id
        // is sent along with the credentials.
        SoftKeyboardUtils.hideKeyboard(getActivity());

        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        String deviceId = UniqueDeviceIdentifierProvider.get(getContext());

        mPresenter.registerUser(email, password, deviceId);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void loginViaFacebook() {
        // This dialog is handed to the new fragment as its OnLoginCompletedListener.
        WebSocialLoginFragment webSocialLoginFragment = WebSocialLoginFragment.newInstance(this);

        setToolbarTitle(R.string.LOGIN);
        goToFragment(webSocialLoginFragment);

        // commit() in goToFragment only schedules the transaction, so this call can run before the
        // fragment is attached.
        webSocialLoginFragment.loadSocialLogin(0);
    }

    private void setToolbarTitle(@StringRes int title) {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(title);
    }

    private void login() {
        SoftKeyboardUtils.hideKeyboard(getActivity());

        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();

        mPresenter.requestLogin(email, password);
    }

    private void goToFragment(Fragment fragment) {
        // The dialog is cancelled before the transaction, so every fragment switch also closes it;
        // replace removes whatever currently sits in fragment_container.
        mAlertDialog.cancel();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, fragment.getTag()).commit();
    }

    @Override
    public void onLoginSuccess() {
        // The contract has no separate sign-up result, so both the login and sign-up buttons are
        // moved to success, whichever one started the request.
        mLoginButton.setProgressSuccess();
        mSignUpButton.setProgressSuccess();

        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.cancel();
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorMessageResId, final String errorPlainMessage) {
        // Unlike the success path, the buttons are set to error inside the Runnable, together with
        // the toast, not immediately.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mLoginButton.setProgressError();
                mSignUpButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorMessageResId, errorPlainMessage);
            }
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        // The button is marked at once; the toast and the switch back to the login pane go through
        // the executor.
        mForgotPasswordBtn.setProgressSuccess();

        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorMessageResId, final String errorPlainMessage) {
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mForgotPasswordBtn.setProgressError();
                ErrorHelper.showToast(getContext(), errorMessageResId, errorPlainMessage);
            }
        });
    }

    @Override
    public void onLoginCompleted() {
        // The cancel here goes through the executor, but backToPreviousFragment then cancels the
        // dialog directly through goToFragment.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.cancel();
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hiding the keyboard here covers every close path: remind later, goToFragment and the
        // executor's delayed cancel all dismiss through this method.
        SoftKeyboardUtils.hideKeyboard(getActivity());

        super.onDismiss(dialog);
    }

    private void backToPreviousFragment() {
        // Restores the fragment captured when the dialog was created; when there was none, a new
        // NewsFeedFragment is shown instead.
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(NewsFeedFragment.newInstance());
        }
    }
}
