/*
 * Stores and reads comment-counter records directly as RCommentCounterModel Realm objects through
 * one Realm instance opened when the repository is created. Because a Realm instance is confined
 * to its thread, callers must use it and call close() on the thread that created it.
 */
package com.ralvevex.app4023.db.repository.feed;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.feed.RCommentCounterModel;
import com.ralvevex.app4023.db.repository.Repository;

import io.realm.Realm;

import java.io.IOException;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RCommentCounterModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(RCommentCounterModel model) {
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public RCommentCounterModel first() {
        // Returns the first stored record as a live Realm object, or null when none exists; the
        // object becomes unusable once close() has run.
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() throws IOException {
        mRealm.close();
    }

}
