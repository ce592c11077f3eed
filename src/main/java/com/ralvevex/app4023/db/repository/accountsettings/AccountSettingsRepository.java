package com.ralvevex.app4023.db.repository.accountsettings;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app4023.db.repository.Repository;
import com.ralvevex.app4023.model.account.AccountSettings;

import io.realm.Realm;

/**
 * add replaces every stored RAccountSettings with the given item, so reads through first see the
 * latest settings.
 */
public class AccountSettingsRepository extends Repository<AccountSettings> {
    /**
     * The Realm is opened when the repository is built and stays open until close(). Use it on the
     * same thread.
     */
    private final Realm mRealm = Realm.getDefaultInstance();
    @Override
    public void add(AccountSettings item) {
        //NOTE: this method is a part of DROP & RECREATE pattern to provide a single layer was always valid AccountSettings
        RealmUtils.removeAll(mRealm, RAccountSettings.class);//remove old saved data
        //add new
        RealmUtils.add(mRealm, item, new RAccountSettings());
    }

    /**
     * Nothing is deleted here. Old settings go away only when add stores new ones.
     */
    @Override
    public void remove(AccountSettings item) {
        //NOTE: this method is a part of DROP & RECREATE pattern to provide a single layer was always valid AccountSettings
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }
}
