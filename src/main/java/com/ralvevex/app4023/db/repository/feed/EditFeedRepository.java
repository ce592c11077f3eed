/*
 * Persists edit-feed data. Callers pass and receive EditFeedModel, while RealmUtils works on
 * REditFeedModel rows in a Realm opened at construction. A fresh REditFeedModel is passed along so
 * RealmUtils has the Realm-side type. Each instance must be closed on its creating thread.
 */
package com.ralvevex.app4023.db.repository.feed;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.feed.REditFeedModel;
import com.ralvevex.app4023.db.repository.Repository;
import com.ralvevex.app4023.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(EditFeedModel storageModel) {
        RealmUtils.add(mRealm, storageModel, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel storageModel) {
        // Deletes rows whose "id" field equals the model's id, so that string must stay equal to
        // the field name in REditFeedModel.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", storageModel.id());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
