/*
 * Declares both sides of the login dialog. The view side receives callbacks for login and
 * password-reset results. The presenter side holds the operations that start registration, login
 * and password-reset requests.
 */
package com.ralvevex.app4023.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface LoginDialogContract {
    interface View {

        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorMessageResId, String errorPlainMessage);

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorMessageResId, String errorPlainMessage);

    }

    abstract class Presenter extends BasePresenter {

        /**
         * The device id comes from the caller; the dialog supplies it from
         * UniqueDeviceIdentifierProvider.
         */
        abstract void registerUser(String email, String password, String deviceId);

        abstract void requestLogin(String email, String password);

        abstract void requestForgotPassword(String email);
    }
}
