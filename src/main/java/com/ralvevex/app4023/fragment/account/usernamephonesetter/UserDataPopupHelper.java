/*
 * Decides, before a request is sent, whether to show the name/phone dialog instead. It picks a
 * dialog variant from which of the account's first name and phone are empty. It then consults the
 * popup config: the dialog is shown when a variant exists and either the config's show counter is
 * reached or its first-shown flag is unset. Showing the dialog marks it first-shown and drops the
 * counter, and the request is not made on that path. Otherwise the request runs and the counter is
 * incremented.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

import android.support.v4.app.FragmentManager;

import com.ralvevex.app4023.component.stat.UserDataPopupConfig;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.util.Utils;

public class UserDataPopupHelper {

    public static void showEnterUserDataPopupIfNecessary(String requestMessage,
                                                         UserDataPopupConfig userDataConfig,
                                                         Account account,
                                                         FragmentManager fragmentManager,
                                                         MakeRequestCallback callback) {
        // With no account there is nothing to check, so the request goes straight through and the
        // counter is left untouched.
        if (account == null) {
            callback.makeRequest(requestMessage);
            return;
        }

        UserNamePhoneDialogFragment dialogFragment = getNamePhoneDialogFragment(account);
        if (isShowPopup(dialogFragment, userDataConfig)) {
            dialogFragment.show(fragmentManager, UserNamePhoneDialogFragment.TAG);
            dropFeedCounter(userDataConfig);
        } else {
            callback.makeRequest(requestMessage);
            userDataConfig.incrementFeedCounter();
        }
    }

    /**
     * Returns null when both fields are non-empty, which makes isShowPopup false. Example: first
     * name set and phone empty gives ONLY_PHONE.
     */
    private static UserNamePhoneDialogFragment getNamePhoneDialogFragment(Account account) {
        UserNamePhoneDialogFragment dialogFragment = null;
        if (Utils.isEmpty(account.firstName()) && Utils.isEmpty(account.phoneNumber())) {
            dialogFragment = UserNamePhoneDialogFragment.newInstance(ShowPopupType.BOTH_FIELDS);
        } else if (Utils.isEmpty(account.firstName())) {
            dialogFragment = UserNamePhoneDialogFragment.newInstance(ShowPopupType.ONLY_NAME);
        } else if (Utils.isEmpty(account.phoneNumber())) {
            dialogFragment = UserNamePhoneDialogFragment.newInstance(ShowPopupType.ONLY_PHONE);
        }
        return dialogFragment;
    }

    private static void dropFeedCounter(UserDataPopupConfig userDataConfig) {
        userDataConfig.setFirstShown();
        userDataConfig.dropFeedCounter();
    }

    private static boolean isShowPopup(UserNamePhoneDialogFragment dialogFragment, UserDataPopupConfig userDataConfig) {
        return dialogFragment != null && (userDataConfig.isShowCounterReached() || !userDataConfig.isFirstShown());
    }

}
