/*
 * Pairs the user-profile view callbacks with an abstract presenter: the presenter fetches a
 * profile by user id, and the view receives either the profile or a server error id and text.
 */
package com.ralvevex.app4023.fragment.profile.userprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.account.UserProfile;

interface UserProfileContract {

    interface View extends OnDrawerOptionEnabled {

        void onRequestUserProfileSuccess(UserProfile userProfile);

        void onRequestUserProfileError(@StringRes Integer errMsgId, String errMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestUserProfile(int userId);
    }
}
