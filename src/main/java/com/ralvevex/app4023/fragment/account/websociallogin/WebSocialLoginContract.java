/*
 * Defines the view callbacks and the abstract presenter for web social login. The presenter's
 * getAccount ends in either onLoginSuccess with an account or onLoginError.
 */
package com.ralvevex.app4023.fragment.account.websociallogin;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.account.Account;

public interface WebSocialLoginContract {
    interface View {
        void onLoginSuccess(Account account);
        void onLoginError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void getAccount();
    }
}
