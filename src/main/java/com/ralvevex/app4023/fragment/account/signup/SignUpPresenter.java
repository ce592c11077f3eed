/*
 * Registers a user in three chained server calls: register returns tokens that are stored, then
 * the account is fetched, then that account is sent back through saveAccount and the returned
 * account is stored locally before the view hears of success. Each step starts only from the
 * previous step's success callback, and an error at any step stops the chain and passes its error
 * id and message to the view. Each request's subscription is handed to addSubscription from the
 * base presenter.
 */
package com.ralvevex.app4023.fragment.account.signup;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.network.AccessTokenResponseModel;
import com.ralvevex.app4023.util.Logger;

class SignUpPresenter extends SignUpContract.Presenter {

    private static final String TAG = SignUpPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final int mAppId;

    private final SignUpContract.View mView;

    /**
     * The request, account and app-id dependencies all come from the menu controller passed in by
     * the fragment.
     */
    SignUpPresenter(SignUpContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
        mAccountManager = menuController.getAccountManager();
    }

    /**
     * Third step: saves the fetched account and, on success, stores the account the server returns
     * rather than the one sent.
     */
    private void requestSaveAccountSettingsToServer(Account account) {
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                onRegisterSuccess(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onRegisterError(errorId, errorMsg);
            }
        }));
    }

    private void onRegisterSuccess(Account account) {
        mAccountManager.storeAccount(account);
        mView.onRegisterSuccess();
    }

    @Override
    public void registerUser(String email, String password, String deviceId) {
        Logger.v(TAG, "registerUser");
        ResponseSubscriber<AccessTokenResponseModel> registerSubscriber = new ResponseSubscriber<AccessTokenResponseModel>() {

            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Logger.v(TAG, "createRegisterSubscriber, onSuccess");
                // Tokens are stored before saveAccount starts the next request.
                mAccountManager.storeToken(response.accessToken(), response.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createRegisterSubscriber, onError");
                mView.onRegisterError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.register(mAppId, email, password, deviceId, registerSubscriber));
    }

    /**
     * Second step, reached only after the tokens are stored; it fetches the account and hands it
     * to the save step.
     */
    private void saveAccount() {
        Logger.v(TAG,"saveAccount");
        ResponseSubscriber<Account> getAccountSubscriber = new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                requestSaveAccountSettingsToServer(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetAccountSubscriber, onError");
                mView.onRegisterError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.getAccount(getAccountSubscriber));
    }
}
