package com.ralvevex.app4023.component.stat;

import android.content.SharedPreferences;

/**
 * Remembers whether the login popup has been shown, so it appears once. BaseActivity clears the
 * flag again when a screen is destroyed.
 */
public class LoginPopupConfig {

    private static final String LOGIN_POPUP_SHOWN_PREF = "LOGIN_POPUP_SHOWN_PREF";

    private final SharedPreferences mSharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isPopupAlreadyShown() {
        return mSharedPreferences.getBoolean(LOGIN_POPUP_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean isShown) {
        mSharedPreferences.edit()
                .putBoolean(LOGIN_POPUP_SHOWN_PREF, isShown)
                .apply();
    }
}
