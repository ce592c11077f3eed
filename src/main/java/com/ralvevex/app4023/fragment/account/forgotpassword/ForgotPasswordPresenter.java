/*
 * Sends the forgot-password request for the fragment and forwards the result back to it. The
 * constructor reads the RequestManager and app id from the MenuController once, so
 * requestForgotPassword only needs the email. The subscription returned by forgotPassword goes to
 * addSubscription from BasePresenter, and each ResponseSubscriber callback calls exactly one view
 * method.
 */
package com.ralvevex.app4023.fragment.account.forgotpassword;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

class ForgotPasswordPresenter extends ForgotPasswordContract.Presenter {

    private static final String TAG = ForgotPasswordPresenter.class.getSimpleName();

    private final ForgotPasswordContract.View mView;
    private final RequestManager mRequestManager;
    private final int mAppId;

    ForgotPasswordPresenter(ForgotPasswordContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
    }

    @Override
    public void requestForgotPassword(String email) {
        Logger.v(TAG, "requestForgotPassword");
        // The response body is never read, so any success counts. Errors pass on only their id and
        // message, and the RetrofitException itself is dropped.
        addSubscription(mRequestManager.forgotPassword(mAppId, email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgotPassword, onSuccess");
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgotPassword, onError");
                mView.onForgotRequestError(errorId, errorMsg);
            }
        }));
    }
}
