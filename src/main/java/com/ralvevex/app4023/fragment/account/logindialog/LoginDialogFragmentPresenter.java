/*
 * Runs the login dialog's network calls. Login and registration both store the returned access and
 * refresh tokens, fetch the account, send it back through the request manager's saveAccount, and
 * only then store it locally and tell the view that login succeeded. A failure at any step of that
 * chain goes to the view's onLoginError, and the steps after it are not started. The
 * forgot-password request stands apart and reports through its own success and error callbacks.
 * Every request's subscription is passed to addSubscription, and all dependencies come from the
 * BaseContract given to the constructor.
 */
package com.ralvevex.app4023.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.network.AccessTokenResponseModel;

import okhttp3.ResponseBody;

class LoginDialogFragmentPresenter extends LoginDialogContract.Presenter {
    
    private LoginDialogContract.View mView;
    private final RequestManager mRequestManager;
    private final int mAppId;
    private final AccountManager mAccountManager;

    /**
     * Reads the request manager, app id and account manager from the data source once. The app id
     * is sent with the login, register and forgot-password requests.
     */
    LoginDialogFragmentPresenter(LoginDialogContract.View view, BaseContract dataSource) {
        mView = view;
        mRequestManager = dataSource.getRequestManager();
        mAppId = dataSource.appId();
        mAccountManager = dataSource.getAccountManager();
    }

    @Override
    public void requestLogin(String email, String password) {
        ResponseSubscriber<AccessTokenResponseModel> subscriber = new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel responseModel) {
                // Tokens are stored before the account is fetched. If a later step fails, they
                // stay stored while the view is only told of a login error.
                mAccountManager.storeToken(responseModel.accessToken(), responseModel.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.login(mAppId, email, password, subscriber));
    }

    @Override
    public void registerUser(String email, String password, String deviceId) {
        // Handles success and error the same way as requestLogin. Only the request differs, and it
        // also sends deviceId.
        ResponseSubscriber<AccessTokenResponseModel> subscriber = new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel responseModel) {
                mAccountManager.storeToken(responseModel.accessToken(), responseModel.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.register(mAppId, email, password, deviceId, subscriber));
    }

    @Override
    public void requestForgotPassword(String email) {
        // The response body is never read. Success means only that the request completed without
        // error.
        ResponseSubscriber<ResponseBody> subscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onForgotRequestError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.forgotPassword(mAppId, email, subscriber));
    }

    /**
     * Second step of the login and registration chain. The fetched Account is passed unchanged to
     * the server save.
     */
    private void saveAccount() {
        ResponseSubscriber<Account> subscriber = new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account responseModel) {
                requestSaveAccountSettingsToServer(responseModel);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.getAccount(subscriber));
    }

    /**
     * Third step. The Account returned by the server, not the one sent, is what gets stored.
     */
    private void requestSaveAccountSettingsToServer(Account account) {
        ResponseSubscriber<Account> subscriber = new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account responseModel) {
                onAccountSaved(responseModel);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.saveAccount(account, subscriber));
    }

    /**
     * Final step. The view hears of success only after the account is stored locally.
     */
    private void onAccountSaved(Account account) {
        mAccountManager.storeAccount(account);
        mView.onLoginSuccess();
    }
}
