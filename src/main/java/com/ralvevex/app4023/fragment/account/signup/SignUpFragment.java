/*
 * Shows the sign-up form, validates it and hands the entered email, password and a device
 * identifier to a presenter, then turns the presenter's success or error callback into button
 * animation, a toast or a login-completed notification. The host activity supplies brand colour,
 * app configuration and request services through the menu controller cast in onAttach, and the
 * parent fragment supplies navigation to the login and social-login screens. Views are bound in
 * onCreateView, and the presenter and validators are built in onViewCreated, so the click handlers
 * rely on both having run. Result callbacks go through a pending executor so the progress button
 * can finish its animation first.
 */
package com.ralvevex.app4023.fragment.account.signup;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.PrivacyPolicyHelper;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.stylefactory.CheckboxStyleFactory;
import com.ralvevex.app4023.util.validation.BaseValidator;
import com.ralvevex.app4023.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app4023.util.validation.EmailValidator;
import com.ralvevex.app4023.util.validation.PasswordValidator;
import com.ralvevex.app4023.util.validation.TermsValidator;
import com.ralvevex.app4023.util.validation.ValidationHelper;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class SignUpFragment extends BaseFragment implements SignUpContract.View {

    public static final String TAG = SignUpFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEdit;
    @BindView(R.id.terms_check)
    AppCompatCheckBox mTermsCheckbox;
    @BindView(R.id.show_terms_button)
    TextView mShowTerms;
    @BindView(R.id.main_button)
    CircularProgressButton mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;
    @BindView(R.id.login_with_facebook)
    FrameLayout mLoginWihFacebookBtn;
    @BindView(R.id.or_text)
    TextView mOrText;
    @BindString(R.string.SIGN_UP)
    String mSignUpText;

    /**
     * Taken from the parent fragment in onCreate; the login link and the social buttons navigate
     * through it.
     */
    private LoginNavigationController mLoginNavigationController;
    private SignUpContract.Presenter mPresenter;
    /**
     * Set only by newInstance and called once registration succeeds, so instances should be
     * created through newInstance.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    private AppCompatActivity mActivity;
    private MenuController mMenuController;
    // Delays result handling until the progress button has finished morphing
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    /**
     * Composite of the email, password, confirm-password and terms checks that gates the main
     * button; the terms check is also kept alone in mTermsValidator so social login can require
     * only terms acceptance.
     */
    private BaseValidator mValidationHelper;
    private TermsValidator mTermsValidator;

    /**
     * Stores the listener directly on the instance and attaches an empty argument bundle; the
     * listener is not in the bundle, so it exists only on the instance returned here.
     */
    public static SignUpFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        SignUpFragment signUp = new SignUpFragment();
        signUp.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        signUp.setArguments(args);
        return signUp;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host must be an AppCompatActivity or this cast throws ClassCastException; its
        // support fragment manager is needed later for the terms link.
        mActivity = (AppCompatActivity) activity;
        // Supplies the brand colour, app config and request services used in onViewCreated and by
        // the presenter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Navigation comes from the parent fragment, so this fragment is expected to sit inside
        // one that provides login navigation.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Binding here fills the @BindView fields and the sign-up string before onViewCreated
        // reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Built here rather than in onCreate because it needs mMenuController from onAttach; a new
        // presenter is made each time the view is created.
        mPresenter = new SignUpPresenter(this, mMenuController);

        // The same TermsValidator instance is added to the composite below and reused by
        // onSocialLoginClicked.
        mTermsValidator = new TermsValidator(mTermsCheckbox);
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit))
                .add(new ConfirmPasswordValidator(mPasswordLayout, mPasswordEdit, mConfirmPasswordEdit))
                .add(mTermsValidator);

        initSignInLoginButtons();
        // The performer passed here is a field initializer, so it is already non-null: field
        // initializers run at construction, before any lifecycle call. When performed it hides the
        // or text and the login_with_facebook container.
        ConfigurationHelper.checkConfiguration(false, isChineseAppDataPerformer);
        mMainButton.setIndeterminateProgressMode(true);
        mMainButton.setFilledStyle(mMenuController.getBrandColor());
        mAdditionalButton.setTextColor(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit, mPasswordEdit, mConfirmPasswordEdit);
        mTermsCheckbox.setSupportButtonTintList(CheckboxStyleFactory.getColorful(mMenuController.getBrandColor()));

        // Terms of use may be absent; then a null file name and empty text are passed to the
        // privacy spannable builder.
        TermsOfUse termsOfUse = mMenuController.appConfigStorage().termsOfUse();
        PrivacyPolicyHelper.setPrivacySpannable(mShowTerms, mActivity.getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.business_terms_text_color),
                termsOfUse != null ? termsOfUse.getFileName() : null,
                termsOfUse != null ? termsOfUse.getText() : "",
                mMenuController.getNavigationController());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the soft keyboard so it does not stay open once the fragment leaves the
        // foreground.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSignInLoginButtons() {
        mMainButton.setIdleText(mSignUpText);
        mAdditionalButton.setText(R.string.LOGIN);
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Registration starts only when the composite validator reports valid; otherwise nothing
        // is sent.
        if (mValidationHelper.isValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mLoginNavigationController.goLogin();
    }

    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(View view) {
        // Social login needs only the terms checkbox, not the email or password checks; each
        // button id selects a fixed argument for goSocialLogin.
        if (mTermsValidator.isValid()) {
            switch (view.getId()) {
                case R.id.login_with_facebook:
                    mLoginNavigationController.goSocialLogin(0);
                    break;
                case R.id.login_with_instagram:
                    mLoginNavigationController.goSocialLogin(1);
                    break;
                default:
                    break;
            }
        }
    }

    private void registerUser() {
        // The keyboard is hidden and the button switched to progress before the request, so the
        // progress animation is already running when a result arrives.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Only email and password are sent; the confirm field is used only by validation.
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        String deviceId = UniqueDeviceIdentifierProvider.get(getContext());
        mMainButton.setProgressStart();
        mPresenter.registerUser(email, password, deviceId);
    }

    @Override
    public void onRegisterSuccess() {
        Logger.v(TAG, "onRegisterSuccess");
        // The success state is set at once, while the completion listener runs through the pending
        // executor only after its delay.
        mMainButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    @Override
    public void onRegisterError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onRegisterError");
        // Both the error state and the toast run through the executor, so the error appears only
        // after the delay.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mMainButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    // Hides the Facebook login option for the Chinese app configuration
    private ConfigurationHelper.OnCheckConfigurationPerformer isChineseAppDataPerformer = new ConfigurationHelper.OnCheckConfigurationPerformer() {

        @Override
        public void perform() {
            mOrText.setVisibility(View.GONE);
            mLoginWihFacebookBtn.setVisibility(View.GONE);
        }
    };
}
