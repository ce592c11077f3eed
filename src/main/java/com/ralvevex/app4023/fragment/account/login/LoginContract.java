/*
 * Pairs the login presenter, which sends a login and password, with the view callbacks for success
 * and for an error given as a resource id plus a message.
 */
package com.ralvevex.app4023.fragment.account.login;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface LoginContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestLogin(String login, String password);
    }

    interface View {

        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorId, String errorMsg);
    }
}
