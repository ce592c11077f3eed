/*
 * Pairs the forgot-password presenter, which takes an email and sends the request, with the view
 * callbacks it reports success or error through.
 */
package com.ralvevex.app4023.fragment.account.forgotpassword;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface ForgotPasswordContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);
    }

    interface View {

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorId, String errorMsg);
    }
}
