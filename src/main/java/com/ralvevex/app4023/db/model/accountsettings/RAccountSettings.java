/*
 * Copies the three settings values into a new Realm row and back again, one field at a time, so an
 * unmanaged instance can act as the converter for a managed one. toRealmObject creates the row
 * inside the caller's transaction. fromRealm reads the row into a fresh AccountSettings, so later
 * edits to that plain model do not reach the stored row.
 */
package com.ralvevex.app4023.db.model.accountsettings;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.account.AccountSettings;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored copy of AccountSettings, kept for users without an account. AccountSettingsRepository
 * keeps at most one row.
 */
public class RAccountSettings extends RealmObject implements RealmConvertAdapter<AccountSettings> {

    private boolean mShowNotifications;
    private int mLanguageId;
    private int mCurrencyId;

    public RAccountSettings() {
        // Only Realm's generated proxy subclass implements RealmObjectProxy, and it gets its
        // object context here; a plain instance used only as the converter skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Needs an open write transaction on realm. A null model gives null.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, AccountSettings model) {
        if (model == null) {
            return null;
        }
        RAccountSettings rSettings = realm.createObject(RAccountSettings.class);
        rSettings.mShowNotifications = model.showNotifications();
        rSettings.mLanguageId = model.languageId();
        rSettings.mCurrencyId = model.currencyId();
        return rSettings;
    }

    @Override
    public AccountSettings fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        RAccountSettings rSettings = (RAccountSettings) rObject;
        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(rSettings.mShowNotifications);
        settings.setLanguageId(rSettings.mLanguageId);
        settings.setCurrencyId(rSettings.mCurrencyId);
        return settings;
    }
}
