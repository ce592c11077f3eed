/*
 * Shows the email and password login screen, checks both fields, sends the login through
 * LoginPresenter and, on success, hands control to an OnLoginCompletedListener. Lifecycle order
 * matters: onAttach keeps the activity and MenuController, onCreate takes the
 * LoginNavigationController from the parent fragment, onCreateView binds the views, and
 * onViewCreated builds the presenter and validators from them. The forgot-password and sign-up
 * buttons route through the navigation controller. Social login first shows a terms dialog whose
 * Agree button picks the provider. Two ConfigurationHelper performers may prefill the fields or
 * hide the Facebook option.
 */
package com.ralvevex.app4023.fragment.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.account.LoginNavigationController;
import com.ralvevex.app4023.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app4023.model.about.TermsOfUse;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ConfigurationHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MeasureUtils;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.PrivacyPolicyHelper;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.validation.BaseValidator;
import com.ralvevex.app4023.util.validation.EmailValidator;
import com.ralvevex.app4023.util.validation.PasswordValidator;
import com.ralvevex.app4023.util.validation.ValidationHelper;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class LoginFragment extends BaseFragment implements LoginContract.View {

    public static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.forget_password)
    TextView mForgetPasswordButton;
    @BindView(R.id.main_button)
    CircularProgressButton mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;
    @BindView(R.id.login_with_facebook)
    FrameLayout mLoginWihFacebookBtn;
    @BindView(R.id.or_text)
    TextView mOrText;
    @BindString(R.string.LOGIN)
    String mLoginText;

    /**
     * Kept as AppCompatActivity for its support fragment manager, which the privacy dialog's text
     * needs; the cast throws ClassCastException for any other activity type.
     */
    private AppCompatActivity mActivity;
    private LoginNavigationController mLoginNavigationController;
    private MenuController mMenuController;
    /**
     * Built with 1100L; login success and login error both queue their follow-up work on it
     * through runPending.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    private BaseValidator mValidationHelper;
    private LoginContract.Presenter mPresenter;
    /**
     * Held so onPause can dismiss a social-login dialog that is still open.
     */
    private AlertDialog mPrivacyDialog;

    /**
     * Set only by newInstance and not stored in the arguments Bundle, so it is null on any
     * instance created another way.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    public static LoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        LoginFragment fragment = new LoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mActivity = (AppCompatActivity) activity;
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter needs mMenuController from onAttach, and the validators need the views
        // bound in onCreateView, so this runs here and not earlier.
        mPresenter = new LoginPresenter(this, mMenuController);
        // Built from both field pairs; onMainButtonClicked sends a login only when isValid returns
        // true.
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit));
        initSignInLoginButtons();
        mMainButton.setIndeterminateProgressMode(true);
        mMainButton.setFilledStyle(mMenuController.getBrandColor());
        mAdditionalButton.setTextColor(mMenuController.getBrandColor());
        mForgetPasswordButton.setTextColor(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit, mPasswordEdit);
        // Runs after the views are bound, since both performers write to them.
        initConfigurationData();
    }

    private void initConfigurationData() {
        // Each call passes false and a performer; whether perform runs is decided inside
        // ConfigurationHelper.
        ConfigurationHelper.checkConfiguration(false, onUseMockedDataPerformer);
        ConfigurationHelper.checkConfiguration(false, isChineseAppDataPerformer);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The dialog may never have been created, so the null check covers a pause before any
        // social-login tap.
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            mPrivacyDialog.dismiss();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSignInLoginButtons() {
        mMainButton.setIdleText(mLoginText);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // OR-ing the underline flag onto the current flags adds underlining while keeping the
        // flags already set.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void login() {
        Logger.v(TAG, "login");
        // The keyboard is hidden first. The button then switches to its spinner, and the presenter
        // receives the field text exactly as typed, untrimmed.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mMainButton.setProgressStart();
        mPresenter.requestLogin(email, password);
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");
        mLoginNavigationController.goForgetPassword();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        if (mValidationHelper.isValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mLoginNavigationController.goSignIn();
    }

    /**
     * Both social buttons share this handler, and the tapped view is captured so the Agree
     * listener can tell them apart later.
     */
    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView messageText = new TextView(getContext());
        // The padding is 20 dp converted to pixels for the current screen density, applied on all
        // four sides.
        int padding = MeasureUtils.dp2px(getResources(), 20.0F);
        messageText.setPadding(padding, padding, padding, padding);

        builder.setView(messageText);
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Facebook maps to provider 0 and Instagram to 1; any other id does nothing.
                switch (view.getId()) {
                    case R.id.login_with_facebook:
                        mLoginNavigationController.goSocialLogin(0);
                        break;
                    case R.id.login_with_instagram:
                        mLoginNavigationController.goSocialLogin(1);
                        break;
                }
            }
        });
        // The cancel listener is empty because AlertDialog dismisses itself when either button is
        // pressed.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        mPrivacyDialog = builder.create();
        // The spannable is applied after create and before show. It fills the message with the
        // terms file name and text from the app configuration and is passed the support fragment
        // manager and navigation controller.
        TermsOfUse termsOfUse = mMenuController.appConfigStorage().termsOfUse();
        PrivacyPolicyHelper.setPrivacySpannable(messageText, mActivity.getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.business_terms_text_color),
                termsOfUse.getFileName(), termsOfUse.getText(), mMenuController.getNavigationController());

        mPrivacyDialog.show();
    }

    @Override
    public void onLoginSuccess() {
        Logger.v(TAG, "onLoginSuccess");
        // Success morphs the button at once; only the completion callback waits on the executor.
        mMainButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onLoginError");
        // Both the error state and the toast wait for the executor, so the button stays in its
        // progress state until then.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mMainButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Overwrites the email and password fields with fixed sample values when ConfigurationHelper
     * runs it.
     */
    private ConfigurationHelper.OnCheckConfigurationPerformer onUseMockedDataPerformer
            = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            mEmailEdit.setText("demo.user@mail.example");
            mPasswordEdit.setText("PASSWORD_PLACEHOLDER");
        }
    };

    /**
     * Hides the Facebook button and the "or" text; the Instagram button is left unchanged.
     */
    private ConfigurationHelper.OnCheckConfigurationPerformer isChineseAppDataPerformer
            = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            mOrText.setVisibility(View.GONE);
            mLoginWihFacebookBtn.setVisibility(View.GONE);
        }
    };
}
