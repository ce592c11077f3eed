/*
 * Runs the account step of the login after the fragment has stored the tokens. getAccount fetches
 * the account, requestSaveAccountSettingsToServer sends it back to the server, and onSuccessLogin
 * stores the server's reply locally and passes it to the view. A failure in either request goes to
 * the view's onLoginError with the error id and message. Both requests are registered through
 * addSubscription from BasePresenter.
 */
package com.ralvevex.app4023.fragment.account.websociallogin;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.Account;

class WebSocialLoginPresenter extends WebSocialLoginContract.Presenter {

    private final BaseContract mBaseContract;
    private WebSocialLoginContract.View mView;

    WebSocialLoginPresenter(WebSocialLoginContract.View view, BaseContract baseContract) {
        mView = view;
        mBaseContract = baseContract;
    }

    private void requestSaveAccountSettingsToServer(Account account) {
        // The account that is stored and reported is the one returned by this save request, not
        // the one fetched before it.
        addSubscription(mBaseContract.getRequestManager().saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                onSuccessLogin(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        }));
    }

    private void onSuccessLogin(Account account) {
        mBaseContract.getAccountManager().storeAccount(account);
        mView.onLoginSuccess(account);
    }

    @Override
    public void getAccount() {
        addSubscription(mBaseContract.getRequestManager().getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        }));
    }
}
