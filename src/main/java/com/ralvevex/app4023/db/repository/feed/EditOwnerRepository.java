/*
 * Saves, deletes and reads edit-owner rows as REditOwnerModel Realm objects through one Realm
 * instance held for the repository's lifetime and released by close().
 */
package com.ralvevex.app4023.db.repository.feed;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(REditOwnerModel ownerModel) {
        RealmUtils.add(mRealm, ownerModel);
    }

    @Override
    public void remove(REditOwnerModel ownerModel) {
        // Only getId() is read from the argument; every REditOwnerModel row whose "id" field
        // matches that value is targeted.
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", ownerModel.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        // Returns a live object tied to mRealm, or null on an empty table.
        return mRealm.where(REditOwnerModel.class).findFirst();
    }

}
