/*
 * Saves the name and phone entered in the dialog to the account and reports the outcome to the
 * view. attemptSetInfo restores the stored account, overwrites its first name, last name and
 * phone, and sends it through the request manager, registering the call with addSubscription. On
 * success the returned account is stored locally before the view is told. On failure the error id
 * and message are forwarded to the view.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.Account;

class UserNamePhonePresenter extends UserNamePhoneContract.Presenter {

    private UserNamePhoneContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    UserNamePhonePresenter(UserNamePhoneContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phone) {
        final Account account = mAccountManager.restoreAccount();
        account.setFirstName(firstName);
        account.setPhoneNumber(phone);
        account.setLastName(lastName);
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                // Stores the account returned by the request rather than the edited copy, so local
                // state matches the response.
                mAccountManager.storeAccount(response);
                mView.onChangeContactInfoSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.showErrorToast(errorId, errorMsg);
            }
        }));
    }

}
