/*
 * Validates the dialog's entries for the blocks it shows and, if all pass, sends them as one
 * ClientContactInfo through the RequestManager. attemptSetInfo stores the entries in fields,
 * because the asynchronous success callback later writes the same values to the AccountManager.
 * Blocks the view hides are neither validated nor sent. The first invalid field stops the attempt
 * and is reported back to the view.
 */
package com.ralvevex.app4023.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.ClientContactInfo;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.validation.ValidationUtils;

import okhttp3.ResponseBody;

class PersonalInfoSetterPresenter extends PersonalInfoSetterContract.Presenter {

    private static final String TAG = PersonalInfoSetterPresenter.class.getSimpleName();

    private final PersonalInfoSetterContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    /**
     * Hold the values from the latest attemptSetInfo call; the validators and the success callback
     * read them from here.
     */
    private String mFirstName;
    private String mLastName;
    private String mPhoneNumber;
    private String mEmail;

    PersonalInfoSetterPresenter(PersonalInfoSetterContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email) {
        Logger.v(TAG, "attemptSetInfo");
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;

        // When contact info is disabled, nothing is validated or sent and the dialog just closes.
        if (mView.isContactInfoEnabled()) {
            ClientContactInfo contactInfo = new ClientContactInfo();
            if (mView.isUserNameVisible()) {
                // && short-circuits, so with both names empty only the first-name error is shown;
                // the last name is checked once the first passes.
                if (isFirstNameValid() && isLastNameValid()) {
                    contactInfo.setFirstName(mFirstName);
                    contactInfo.setLastName(mLastName);
                } else {
                    // Returning leaves the dialog open with the field error shown; no request is
                    // made and later blocks are not checked.
                    return;
                }
            }

            if (mView.isPhoneVisible()) {
                if (isPhoneValid()) {
                    contactInfo.setPhoneNumber(mPhoneNumber);
                } else {
                    return;
                }
            }

            if (mView.isEmailVisible()) {
                if (isEmailValid()) {
                    contactInfo.setEmail(mEmail);
                } else {
                    return;
                }
            }

            // Reached only when every visible block passed; fields of hidden blocks are never set
            // on contactInfo.
            requestChangeContactInfo(contactInfo);
        } else {
            mView.closeDialog();
        }
    }

    private void requestChangeContactInfo(ClientContactInfo info) {
        Logger.v(TAG, "requestChangeContactInfo");
        // The subscription is handed to the base presenter's addSubscription; the outcome arrives
        // through the subscriber below.
        addSubscription(mRequestManager.changeContactInfo(info, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "requestChangeContactInfo, onSuccess");
                // The view is told first, then the stored account is updated for the same visible
                // blocks that were validated and sent.
                mView.onChangeContactInfoSuccess();

                if (mView.isUserNameVisible()) {
                    mAccountManager.setAccountUserName(mFirstName, mLastName);
                }

                if (mView.isPhoneVisible()) {
                    mAccountManager.setAccountPhoneNumber(mPhoneNumber);
                }

                if (mView.isEmailVisible()) {
                    mAccountManager.setAccountEmail(mEmail);
                }
            }
            @Override
            public void onError(RetrofitException e, @StringRes Integer errorMessageId, String errorMessage) {
                Logger.v(TAG, "requestChangeContactInfo, onError");
                // Nothing closes the dialog here, so it stays open with the entered values after
                // the error toast.
                mView.showErrorToast(errorMessageId, errorMessage);
            }
        }));
    }

    private boolean isFirstNameValid() {
        // Only emptiness is checked, so any non-empty text passes.
        boolean result = !mFirstName.isEmpty();
        if (!result) {
            Logger.v(TAG, "isFirstNameValid, firstName[" + mFirstName + "] is wrong");
            mView.showFirstNameInvalid();
        }
        return result;
    }

    private boolean isLastNameValid() {
        boolean result = !mLastName.isEmpty();
        if (!result) {
            Logger.v(TAG, "isLastNameValid, lastName[" + mLastName + "] is wrong");
            mView.showLastNameInvalid();
        }
        return result;
    }

    private boolean isPhoneValid() {
        // Format rules come from ValidationUtils.isValidCellPhone; the value arrives untrimmed as
        // the dialog read it.
        boolean result = ValidationUtils.isValidCellPhone(mPhoneNumber);
        if (!result) {
            Logger.v(TAG, "isPhoneValid, phone[" + mPhoneNumber + "] is wrong");
            mView.showPhoneInvalid();
        }
        return result;
    }

    private boolean isEmailValid() {
        // Format rules come from ValidationUtils.isValidEmail; on failure the email field gets the
        // error and focus.
        boolean result = ValidationUtils.isValidEmail(mEmail);
        if (!result) {
            Logger.v(TAG, "isEmailValid, email[" + mEmail + "] is wrong");
            mView.showEmailInvalid();
        }
        return result;
    }
}
