package com.ralvevex.app4023.db.model.feed;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The comment count of one post, left by the comments screen for the news feed to pick up. It is
 * stored as it is, without a plain model.
 */
public class RCommentCounterModel extends RealmObject {

    private int mFeedId;
    private int mCommentCount;

    public RCommentCounterModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getFeedId() {
        return mFeedId;
    }

    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }
}
