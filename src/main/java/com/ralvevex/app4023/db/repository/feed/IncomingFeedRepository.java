/*
 * Persists incoming feed items. FeedModel values go in and come out, while RealmUtils works on
 * RFeedModel rows of a Realm opened at construction. A fresh RFeedModel is handed to it on add and
 * read. The instance must be closed on the thread that created it.
 */
package com.ralvevex.app4023.db.repository.feed;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.feed.RFeedModel;
import com.ralvevex.app4023.db.repository.Repository;
import com.ralvevex.app4023.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(FeedModel storageModel) {
        RealmUtils.add(mRealm, storageModel, new RFeedModel());
    }

    @Override
    public void remove(FeedModel storageModel) {
        // Only the id is taken from the argument; RFeedModel rows whose "id" field equals it are
        // removed.
        RealmUtils.remove(mRealm, RFeedModel.class, "id", storageModel.id());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }

}
