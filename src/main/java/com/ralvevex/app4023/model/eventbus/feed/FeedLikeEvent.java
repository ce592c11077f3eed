/*
 * Wraps a single FeedModel that is fixed at construction and exposed through feed().
 */
package com.ralvevex.app4023.model.eventbus.feed;

import com.ralvevex.app4023.model.feed.FeedModel;

public class FeedLikeEvent {

    private final FeedModel mFeed;

    public FeedLikeEvent(FeedModel feed) {
        mFeed = feed;
    }

    public FeedModel feed() {
        return mFeed;
    }
}
