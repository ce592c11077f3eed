/*
 * Defines how the personal info dialog and its presenter talk to each other. The view reports
 * which field blocks are shown and displays errors. The presenter validates and submits the
 * entered values through attemptSetInfo.
 */
package com.ralvevex.app4023.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface PersonalInfoSetterContract {

    interface View {

        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();

        /**
         * Returning false makes the presenter close the dialog without validating or sending
         * anything.
         */
        boolean isContactInfoEnabled();
        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();
        void closeDialog();
        void onChangeContactInfoSuccess();
        void showErrorToast(@StringRes Integer errorId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email);
    }
}
