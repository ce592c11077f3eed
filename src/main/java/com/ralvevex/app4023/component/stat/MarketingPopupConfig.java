package com.ralvevex.app4023.component.stat;

import android.content.SharedPreferences;

/**
 * Counters behind the share and rate prompts.
 * Share: the time spent on screens is summed up; once it reaches the threshold the share prompt
 * is due. Each refusal doubles the threshold.
 * Rate: completed actions (purchase, booking, post) are counted; the rate prompt is due once the
 * count reaches RATE_COUNTER_LIMIT, and a refusal starts the count again.
 */
public class MarketingPopupConfig {

    /**
     * 10 * 60 * 1000 = 600,000 ms of use before the first share prompt.
     */
    static final long SHARE_SESSION_TIME_THRESHOLD_MS = 10 * 60 * 1000;

    /**
     * Each refusal multiplies the share threshold by this factor.
     */
    static final int SHARE_THRESHOLD_MULTIPLIER = 2;

    /**
     * Completed actions before the rate prompt is shown.
     */
    static final int RATE_COUNTER_LIMIT = 3;

    private static final String IS_SHARED_PREF = "MARKETING_IS_SHARED_PREF";
    private static final String IS_RATED_PREF = "MARKETING_IS_RATED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "MARKETING_TILL_SHARE_DURATION_PREF";
    private static final String SHARE_THRESHOLD_PREF = "MARKETING_SHARE_THRESHOLD_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "MARKETING_TILL_RATE_COUNTER_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    /**
     * Adds the length of one resumed-to-paused session, in milliseconds.
     */
    public void increaseTillShareDuration(long sessionDurationMs) {
        mSharedPreferences.edit()
                .putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + sessionDurationMs)
                .apply();
    }

    /**
     * Total time on screens so far, in milliseconds.
     */
    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0L);
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    /**
     * After a refusal the prompt comes back only once the total time reaches twice the old
     * threshold; the time already spent keeps counting.
     */
    public void doubleShareTimeThreshold() {
        mSharedPreferences.edit()
                .putLong(SHARE_THRESHOLD_PREF, shareTimeThreshold() * SHARE_THRESHOLD_MULTIPLIER)
                .apply();
    }

    private long shareTimeThreshold() {
        return mSharedPreferences.getLong(SHARE_THRESHOLD_PREF, SHARE_SESSION_TIME_THRESHOLD_MS);
    }

    public void incrementTillRateCounter() {
        mSharedPreferences.edit()
                .putInt(TILL_RATE_COUNTER_PREF, tillRateCounter() + 1)
                .apply();
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public boolean isCounterForRateReached() {
        return tillRateCounter() >= RATE_COUNTER_LIMIT;
    }

    private int tillRateCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }
}
