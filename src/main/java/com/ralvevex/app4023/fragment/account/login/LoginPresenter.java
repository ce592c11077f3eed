/*
 * Runs login as a chain of three requests: sign in with the app id, email and password, then fetch
 * the account, then send that account back to the server to save it. Each success starts the next
 * step and registers its request through addSubscription. Failure at any step ends the chain and
 * forwards the error resource id and plain message to the view's onLoginError.
 */
package com.ralvevex.app4023.fragment.account.login;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.network.AccessTokenResponseModel;
import com.ralvevex.app4023.util.Logger;

class LoginPresenter extends LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private final LoginContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    /**
     * Read once from the MenuController at construction and sent with every login request.
     */
    private final int mAppId;

    LoginPresenter(LoginContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void requestLogin(String email, String password) {
        Logger.v(TAG, "requestLogin, email " + email);
        addSubscription(mRequestManager.login(mAppId, email, password, createLoginSubscriber()));
    }

    private ResponseSubscriber<AccessTokenResponseModel> createLoginSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel responseModel) {
                Logger.v(TAG, "createLoginSubscriber, onSuccess, " + responseModel);
                // Tokens are stored before the account is fetched, so they stay stored even when a
                // later step fails and the view receives onLoginError.
                mAccountManager.storeToken(responseModel.accessToken(), responseModel.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorMessageResId, String errorPlainMessage) {
                Logger.v(TAG, "createLoginSubscriber, onError");
                mView.onLoginError(errorMessageResId, errorPlainMessage);

            }
        };
    }

    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        addSubscription(mRequestManager.getAccount(createGetAccountSubscriber()));
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account responseModel) {
                Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                // The fetched account is not stored here; it is first saved to the server, and the
                // server's reply is what gets stored.
                requestSaveAccountSettingsToServer(responseModel);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer errorMessageResId, String errorPlainMessage) {
                Logger.v(TAG, "createGetAccountSubscriber, onError");
                mView.onLoginError(errorMessageResId, errorPlainMessage);
            }
        };
    }

    private void requestSaveAccountSettingsToServer(Account account) {
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account responseModel) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + responseModel);
                onAccountSaved(responseModel);
            }

            @Override
            public void onError(RetrofitException error, Integer errorMessageResId, String errorPlainMessage) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mView.onLoginError(errorMessageResId, errorPlainMessage);
            }
        }));
    }

    /**
     * Reached only from the save request's success path, so the view hears onLoginSuccess only
     * after all three requests succeed and the account is stored locally.
     */
    private void onAccountSaved(Account account) {
        mAccountManager.storeAccount(account);
        mView.onLoginSuccess();
    }
}
