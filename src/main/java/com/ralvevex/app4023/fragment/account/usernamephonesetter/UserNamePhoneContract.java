/*
 * Pairs the name/phone dialog with its presenter: the presenter receives the entered first name,
 * last name and phone, and reports back either success or an error.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface UserNamePhoneContract {

    interface View {

        void onChangeContactInfoSuccess();

        void showErrorToast(@StringRes Integer errorId, String errorMsg);

    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phone);

    }

}
