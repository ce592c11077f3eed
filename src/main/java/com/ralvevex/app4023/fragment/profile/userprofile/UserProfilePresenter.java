/*
 * Fetches one user's profile through the request manager from the menu controller, reports the
 * outcome to the view, and registers the call with addSubscription from the base presenter.
 */
package com.ralvevex.app4023.fragment.profile.userprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.util.Logger;

class UserProfilePresenter extends UserProfileContract.Presenter {

    private static final String TAG = UserProfilePresenter.class.getSimpleName();

    private final UserProfileContract.View mView;

    private final RequestManager mRequestManager;

    UserProfilePresenter(UserProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestUserProfile(int userId) {
        addSubscription(mRequestManager.getUserProfile(userId, new ResponseSubscriber<UserProfile>() {
            @Override
            public void onSuccess(UserProfile response) {
                Logger.v(TAG, "getUserProfile, onSuccess");
                // A null profile in a success reply triggers neither callback, so the view hears
                // nothing about that request.
                if (response != null) {
                    mView.onRequestUserProfileSuccess(response);
                }
            }

            @Override
            public void onError(RetrofitException retrofitExc, @StringRes Integer serverErrMsgId, String serverErrMsg) {
                Logger.v(TAG, "getUserProfile, onError");
                // Errors pass straight through to the view with the server message id and text,
                // and the view offers the retry.
                mView.onRequestUserProfileError(serverErrMsgId, serverErrMsg);
            }
        }));
    }
}
