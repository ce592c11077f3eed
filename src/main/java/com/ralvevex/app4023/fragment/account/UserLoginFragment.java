/*
 * Switches one container among four child screens (login, sign-up, forgot password and web social
 * login). It shows the chosen child and hides the others in a single transaction. Each child is
 * added on its first visit and only hidden afterwards, so it keeps its state across switches.
 * onCreate builds all four children, and onViewCreated opens the first one from the screen code in
 * the arguments. Each navigation method also hides the soft keyboard and sets the activity title.
 */
package com.ralvevex.app4023.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.fragment.account.forgotpassword.ForgotPasswordFragment;
import com.ralvevex.app4023.fragment.account.login.LoginFragment;
import com.ralvevex.app4023.fragment.account.signup.SignUpFragment;
import com.ralvevex.app4023.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;

public class UserLoginFragment extends Fragment implements LoginNavigationController {

    /**
     * Same key text as in MyAccountFragment, but stored in this fragment's own arguments Bundle.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    public static final String TAG = UserLoginFragment.class.getSimpleName();

    /**
     * One instance per child for this fragment's lifetime; the navigation methods check isAdded to
     * choose between add and show.
     */
    private LoginFragment mLoginFragment;
    private SignUpFragment mSignInFragment;
    private ForgotPasswordFragment mForgotPasswordFragment;
    private WebSocialLoginFragment mWebSocialLoginFragment;

    /**
     * Set only by newInstance and kept in a field, not in the arguments.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        UserLoginFragment fragment = new UserLoginFragment();
        // Must be set before onCreate, which passes it on to the children.
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Fresh child instances are built on each onCreate; ForgotPasswordFragment is the only
        // child built without the listener.
        mLoginFragment = LoginFragment.newInstance(mOnLoginCompletedListener);
        mSignInFragment = SignUpFragment.newInstance(mOnLoginCompletedListener);
        mForgotPasswordFragment = ForgotPasswordFragment.newInstance();
        mWebSocialLoginFragment = WebSocialLoginFragment.newInstance(mOnLoginCompletedListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // SHOW_SIGN_IN (1) opens sign-up; every other code, including SHOW_EDIT_PROFILE and
        // SHOW_MY_SETTINGS, opens login.
        switch (getArguments().getInt(SCREEN_TO_SHOW_EXTRA, MyAccountFragment.SHOW_LOGIN)) {
            case MyAccountFragment.SHOW_SIGN_IN:
                goSignIn();
                break;
            default:
                goLogin();
                break;
        }
    }

    @Override
    public void goLogin() {
        Logger.v(TAG, "goLogin");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.LOGIN);
        // A single transaction applies the show and all the hides together.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Adds on the first visit and shows afterwards, because the FragmentManager rejects adding
        // an instance that is already added.
        if (mLoginFragment.isAdded())
            ft.show(mLoginFragment);
        else
            ft.add(R.id.login_fragment, mLoginFragment, LoginFragment.TAG);
        // Only children already added need hiding; the others are not in the container.
        if (mSignInFragment.isAdded())
            ft.hide(mSignInFragment);
        if (mForgotPasswordFragment.isAdded())
            ft.hide(mForgotPasswordFragment);
        if (mWebSocialLoginFragment.isAdded())
            ft.hide(mWebSocialLoginFragment);
        ft.commit();
    }

    @Override
    public void goSignIn() {
        Logger.v(TAG, "goSignIn");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Sign-up uses the SIGN_UP title string.
        getActivity().setTitle(R.string.SIGN_UP);
        // Same show-or-add and hide pattern as goLogin, aimed at the sign-up child.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded())
            ft.hide(mLoginFragment);
        if (mSignInFragment.isAdded())
            ft.show(mSignInFragment);
        else
            ft.add(R.id.login_fragment, mSignInFragment, SignUpFragment.TAG);
        if (mForgotPasswordFragment.isAdded())
            ft.hide(mForgotPasswordFragment);
        if (mWebSocialLoginFragment.isAdded())
            ft.hide(mWebSocialLoginFragment);
        ft.commit();
    }

    @Override
    public void goForgetPassword() {
        Logger.v(TAG, "goForgetPassword");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.FORGET_PASSWORD);
        // Same pattern again, showing the password-reset child.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded())
            ft.hide(mLoginFragment);
        if (mSignInFragment.isAdded())
            ft.hide(mSignInFragment);
        if (mForgotPasswordFragment.isAdded())
            ft.show(mForgotPasswordFragment);
        else
            ft.add(R.id.login_fragment, mForgotPasswordFragment, ForgotPasswordFragment.TAG);
        if (mWebSocialLoginFragment.isAdded())
            ft.hide(mWebSocialLoginFragment);
        ft.commit();
    }

    @Override
    public void goSocialLogin(int socialType) {
        Logger.v(TAG, "goSocialLogin");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Social login reuses the LOGIN title.
        getActivity().setTitle(R.string.LOGIN);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded())
            ft.hide(mLoginFragment);
        if (mSignInFragment.isAdded())
            ft.hide(mSignInFragment);
        if (mForgotPasswordFragment.isAdded())
            ft.hide(mForgotPasswordFragment);
        if (mWebSocialLoginFragment.isAdded())
            ft.show(mWebSocialLoginFragment);
        else
            ft.add(R.id.login_fragment, mWebSocialLoginFragment, WebSocialLoginFragment.TAG);
        // commit is asynchronous, so on the first visit the add is queued but not yet executed
        // when the next line runs.
        ft.commit();
        // Passes the social type straight to the child after the transaction is scheduled.
        mWebSocialLoginFragment.loadSocialLogin(socialType);
    }
}
