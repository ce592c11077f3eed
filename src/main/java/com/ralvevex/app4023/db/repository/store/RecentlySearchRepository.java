/*
 * Keeps the recently searched apps as a record that each save replaces. add() deletes the first
 * RRecentlySearchAppModel row, then writes the new value, so a second add() replaces rather than
 * appends when one record exists. first() returns the stored value converted back to
 * RecentlySearchAppModel. One Realm instance, opened at construction and released by close(),
 * serves every call.
 */
package com.ralvevex.app4023.db.repository.store;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.store.RRecentlySearchAppModel;
import com.ralvevex.app4023.db.repository.Repository;
import com.ralvevex.app4023.model.store.RecentlySearchAppModel;

import io.realm.Realm;

public class RecentlySearchRepository extends Repository<RecentlySearchAppModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RecentlySearchAppModel item) {
        removeOldSearchList();
        insertNewSearch(item);
    }

    private void insertNewSearch(RecentlySearchAppModel item) {
        mRealm.beginTransaction();
        RRecentlySearchAppModel rRecentlySearchAppModel = new RRecentlySearchAppModel();
        // The empty instance is used only for toRealmObject, which runs inside the open
        // transaction. insert() then writes the result without returning a managed copy.
        RRecentlySearchAppModel recentlySearch = (RRecentlySearchAppModel) rRecentlySearchAppModel.toRealmObject(mRealm, item);
        mRealm.insert(recentlySearch);
        mRealm.commitTransaction();
    }

    private void removeOldSearchList() {
        RRecentlySearchAppModel rRecentlySearchAppModel = RealmUtils.first(mRealm, RRecentlySearchAppModel.class);
        RealmUtils.remove(mRealm, rRecentlySearchAppModel);
    }

    @Override
    public RecentlySearchAppModel first() {
        return RealmUtils.first(mRealm, RRecentlySearchAppModel.class, new RRecentlySearchAppModel());
    }

    /**
     * Does nothing; the stored searches change only through add().
     */
    @Override
    public void remove(RecentlySearchAppModel item) {
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
