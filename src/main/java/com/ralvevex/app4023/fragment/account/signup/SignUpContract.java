/*
 * Declares the sign-up contract: the presenter takes an email, password and device id, and the
 * view is told of success or of an error with an id and message.
 */
package com.ralvevex.app4023.fragment.account.signup;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface SignUpContract {

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String email, String password, String deviceId);
    }

    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer errorId, String errorMsg);
    }
}
