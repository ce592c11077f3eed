/*
 * Shows a one-field screen where the user enters an email to request a password reset, then reacts
 * to the outcome. The fragment takes the MenuController from its activity in onAttach and the
 * LoginNavigationController from its parent fragment in onCreate, and both must be set before
 * onViewCreated builds the presenter and wires the back key. A click on the progress button runs
 * the email validator. Only when it passes does the click start the spinner and hand the text to
 * ForgotPasswordPresenter. The presenter calls back onForgotRequestSuccess or
 * onForgotRequestError, whose follow-up work is queued on mAfterMorphingExecutor, and success ends
 * by returning to the login screen.
 */
package com.ralvevex.app4023.fragment.account.forgotpassword;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.account.LoginNavigationController;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.util.validation.BaseValidator;
import com.ralvevex.app4023.util.validation.EmailValidator;
import com.ralvevex.app4023.util.validation.ValidationHelper;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordContract.View {

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.forgot_password_button)
    CircularProgressButton mForgotPasswordButton;

    private LoginNavigationController mLoginNavigationController;

    private ForgotPasswordContract.Presenter mPresenter;
    /**
     * Built with 1100L; both request callbacks queue their follow-up UI work on this one instance
     * through runPending.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * Set in onViewCreated once the bound views exist, because the email validator is built around
     * mEmailLayout and mEmailEdit.
     */
    private BaseValidator mValidationHelper;
    private MenuController mMenuController;

    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Needed before onViewCreated, which passes this controller to the presenter and reads its
        // brand color for the button.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Taken from the parent fragment; its goLogin is called both by the back key and after a
        // successful request.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Fills the @BindView fields through ForgotPasswordFragment_ViewBinding, so onViewCreated
        // can use them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new ForgotPasswordPresenter(this, mMenuController);
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit));
        mForgotPasswordButton.setIndeterminateProgressMode(true);
        mForgotPasswordButton.setFilledStyle(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit);
        // The root view must be focusable in touch mode and hold focus, or its key listener would
        // not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View view, int keyCode, KeyEvent event) {
                // Back returns to the login screen, and returning true consumes the key so the
                // default back handling does not also run; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mLoginNavigationController.goLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Keeps the soft keyboard from staying open once the fragment pauses.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked() {
        Logger.v(TAG, "onForgotPasswordClicked");
        // An invalid email sends nothing and leaves the button as it is.
        if (mValidationHelper.isValid()) {
            mForgotPasswordButton.setProgressStart();
            String email = mEmailEdit.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    @Override
    public void onForgotRequestSuccess() {
        Logger.v(TAG, "onForgotRequestSuccess");
        // The success state is shown at once, while the toast and the return to login are queued
        // on the executor.
        mForgotPasswordButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mLoginNavigationController.goLogin();
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onForgotRequestError");
        // Unlike success, both the button's error state and the toast are queued here, so nothing
        // changes on screen until the executor runs this runnable.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mForgotPasswordButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
