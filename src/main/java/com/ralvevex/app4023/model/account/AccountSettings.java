/*
 * Notification flag, language id and currency id for an account, mapped by Gson and
 * Java-serializable. equals and hashCode both use exactly these three fields, so two settings
 * objects compare by value. getLanguageCode turns the stored id into a code through LanguageUtils.
 */
package com.ralvevex.app4023.model.account;

import com.ralvevex.app4023.util.LanguageUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

    private static final long serialVersionUID = -5392112129704631476L;

    @SerializedName("showNotifications")
    private boolean mShowNotifications;

    @SerializedName("language")
    private int mLanguageId;

    @SerializedName("currencyId")
    private int mCurrencyId;

    public void setShowNotifications(boolean showNotifications) {
        mShowNotifications = showNotifications;
    }

    /**
     * Looks the code up on every call from the stored id; no code is stored here.
     */
    public String getLanguageCode() {
        return LanguageUtils.getLanguageCode(mLanguageId);
    }

    public boolean showNotifications() {
        return mShowNotifications;
    }

    public void setLanguageId(int language) {
        mLanguageId = language;
    }

    public int languageId() {
        return mLanguageId;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean equal = true;
        // The same reference returns true at once; null or any other class, subclasses included,
        // gives false.
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                equal = false;
            } else {
                AccountSettings anotherSettings = (AccountSettings) anotherObject;
                // Reads the other object through its getters, while this side uses its own fields
                // directly.
                if (mShowNotifications != anotherSettings.showNotifications() ||
                        mCurrencyId != anotherSettings.currencyId() ||
                        mLanguageId != anotherSettings.languageId()) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Example: notifications on, currency 2 and language 3 give 31 * (31 * 1 + 2) + 3 = 31 *
        // 33 + 3 = 1026.
        return 31 * (31 * (mShowNotifications ? 1 : 0) + mCurrencyId) + mLanguageId;
    }

    @Override
    public String toString() {
        return AccountSettings.class.getSimpleName() + ", showNotifications<" + mShowNotifications + ">, languageId<" + mLanguageId + ">, currencyId<" + mCurrencyId + ">";
    }
}
