/*
 * Runs the user search for the chat search screen. searchUsers calls the RequestManager taken from
 * the MenuController and forwards success or failure to the view. Each request's subscription is
 * handed to addSubscription from BasePresenter.
 */
package com.ralvevex.app4023.fragment.chat.search;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class ChatSearchPresenter extends ChatSearchContract.Presenter {

    private static final String TAG = ChatSearchPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final ChatSearchContract.View mView;

    ChatSearchPresenter(ChatSearchContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void searchUsers(String searchSubString) {
        // The substring, including null, goes to the request manager unchanged. The returned
        // subscription is registered with the base presenter through addSubscription.
        addSubscription(mRequestManager.searchUsers(searchSubString, new ResponseSubscriber<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                Logger.v(TAG, "searchUser, onSuccess");
                mView.onSearchUsersSuccess(users);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "searchUser, onError");
                mView.onSearchUsersError(errorId, errorMsg);
            }
        }));
    }
}
