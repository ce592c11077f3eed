/*
 * Declares the edit-profile view and presenter for this package. The presenter's request methods
 * are package-private abstract, so implementations must live in this package. The view also takes
 * date-picker results and pull-to-refresh events, and reports whether the drawer is enabled.
 */
package com.ralvevex.app4023.fragment.account.editprofile;

import android.app.DatePickerDialog;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.account.Account;

interface EditProfileContract {

    interface View extends
            OnDrawerOptionEnabled,
            DatePickerDialog.OnDateSetListener,
            SwipeRefreshLayout.OnRefreshListener {

        void onAccountReceived(Account account);
        void onAccountSaved(Account account);
        void onPasswordChanged();
        void onImageChanged(String imageUrl);
        /**
         * Takes a string resource id, a literal message, or both; either may be null.
         */
        void showErrorToast(@Nullable Integer messageResId, @Nullable String message);
    }

    /**
     * Subclasses BasePresenter, so presenters here get its shared behaviour along with these
     * requests.
     */
    abstract class Presenter extends BasePresenter {

        abstract void requestGetAccount();
        abstract void requestSaveAccount(Account account);
        abstract void requestChangePassword(String oldPassword, String newPassword);
        abstract void requestChangeImage();
        /**
         * Takes an owner model already edited elsewhere, separate from the account save request.
         */
        abstract void addEditedOwnerModel(REditOwnerModel ownerModel);
    }
}
