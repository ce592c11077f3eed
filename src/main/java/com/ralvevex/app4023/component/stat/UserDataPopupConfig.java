package com.ralvevex.app4023.component.stat;

import android.content.SharedPreferences;

/**
 * Decides when to ask a user for a missing name or phone: at the first post, and then again
 * after every FEED_COUNTER_LIMIT posts made without the popup.
 */
public class UserDataPopupConfig {

    /**
     * Posts made without the popup before it is shown again.
     */
    static final int FEED_COUNTER_LIMIT = 5;

    private static final String FIRST_SHOWN_PREF = "USER_DATA_POPUP_FIRST_SHOWN_PREF";
    private static final String FEED_COUNTER_PREF = "USER_DATA_POPUP_FEED_COUNTER_PREF";

    private final SharedPreferences mSharedPreferences;

    public UserDataPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isFirstShown() {
        return mSharedPreferences.getBoolean(FIRST_SHOWN_PREF, false);
    }

    public void setFirstShown() {
        mSharedPreferences.edit().putBoolean(FIRST_SHOWN_PREF, true).apply();
    }

    public void incrementFeedCounter() {
        mSharedPreferences.edit()
                .putInt(FEED_COUNTER_PREF, feedCounter() + 1)
                .apply();
    }

    public void dropFeedCounter() {
        mSharedPreferences.edit().putInt(FEED_COUNTER_PREF, 0).apply();
    }

    public boolean isShowCounterReached() {
        return feedCounter() >= FEED_COUNTER_LIMIT;
    }

    private int feedCounter() {
        return mSharedPreferences.getInt(FEED_COUNTER_PREF, 0);
    }
}
