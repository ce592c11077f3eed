/*
 * Hosts the login flow in a child container and leaves the screen once a login completes or an
 * account already exists. The factory methods store a screen code in the arguments, and onStart
 * reads it and adds UserLoginFragment with this fragment as its completion listener. On
 * completion, the code decides whether to only pop the activity back stack or also navigate to
 * edit profile or settings. The host activity must be an AppCompatActivity implementing
 * MenuController, which supplies the account manager, the navigation controller and device-token
 * registration.
 */
package com.ralvevex.app4023.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;

public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnLoginCompletedListener {

    /**
     * Argument key for the screen code; read back in onStart.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    /**
     * Screen codes: login and sign-in pick UserLoginFragment's first screen, while edit profile
     * and settings are where onLoginCompleted navigates next.
     */
    public static final int SHOW_LOGIN = 0;
    public static final int SHOW_SIGN_IN = 1;
    public static final int SHOW_EDIT_PROFILE = 2;
    public static final int SHOW_MY_SETTINGS = 3;

    private AppCompatActivity mActivity;

    private int mScreenToShow;
    /**
     * Set once the child is committed, so later onStart calls on this instance do not re-add it.
     */
    private boolean mIsLoginShown;
    /**
     * True only between onResume and onSaveInstanceState, since the support FragmentManager throws
     * if the back stack is popped after state is saved.
     */
    private boolean mIsAbleToPopFragment;

    private MenuController mMenuController;

    public static MyAccountFragment newLoginInstance() {
        return newInstance(SHOW_LOGIN);
    }

    public static MyAccountFragment newSignInInstance() {
        return newInstance(SHOW_SIGN_IN);
    }

    public static MyAccountFragment newEditProfileInstance() {
        return newInstance(SHOW_EDIT_PROFILE);
    }

    public static MyAccountFragment newMySettingsInstance() {
        return newInstance(SHOW_MY_SETTINGS);
    }

    /**
     * The screen code is unboxed into the Bundle by putInt.
     */
    private static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Throws ClassCastException unless the host is an AppCompatActivity.
        mActivity = (AppCompatActivity) activity;
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Falls back to SHOW_MY_SETTINGS only when the key is absent from the arguments.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS);
        // Adds UserLoginFragment once per instance, so a restart keeps the typed input and the
        // current screen; a recreated instance replaces the restored child, whose listener is not
        // restored.
        if (!mIsLoginShown) {
            showUserLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsAbleToPopFragment = true;
        // Leaves the screen on every resume where an account is already present, so no login is
        // asked for.
        if (mMenuController.getAccountManager().isAccountExist()) {
            popFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pops requested from here until the next onResume are skipped.
        mIsAbleToPopFragment = false;
    }

    /**
     * Pops this screen first, then asks the navigation controller for settings.
     */
    private void showMySettings() {
        Logger.v(TAG, "showMySettings");
        popFragment();
        mMenuController.getNavigationController().goMySettings();
    }

    private void showEditProfile() {
        Logger.v(TAG, "showEditProfile");
        popFragment();
        mMenuController.getNavigationController().goEditProfile();
    }

    private void showUserLogin() {
        Logger.v(TAG, "showUserLogin");
        // The listener goes into a field of the child rather than its arguments.
        Fragment fragment = UserLoginFragment.newInstance(mScreenToShow, this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, fragment, UserLoginFragment.TAG)
                .commit();
        mIsLoginShown = true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // SHOW_EDIT_PROFILE (2) and SHOW_MY_SETTINGS (3) move on to those screens, while
        // SHOW_LOGIN (0) and SHOW_SIGN_IN (1) only pop.
        switch (mScreenToShow) {
            case SHOW_EDIT_PROFILE:
                showEditProfile();
                break;
            case SHOW_MY_SETTINGS:
                showMySettings();
                break;
            default:
                popFragment();
                break;
        }
        // Runs after every completed login, whichever branch ran above.
        mMenuController.onRegisterDeviceToken();
    }

    private void popFragment() {
        Logger.v(TAG, "popFragment");
        // A pop requested while state is saved is dropped and not retried.
        if (mIsAbleToPopFragment) {
            mActivity.getSupportFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
