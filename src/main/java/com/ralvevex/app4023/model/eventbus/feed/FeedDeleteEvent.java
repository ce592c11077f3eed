/*
 * Holds one FeedModel in a final field, assigned by the constructor and returned by feed().
 */
package com.ralvevex.app4023.model.eventbus.feed;

import com.ralvevex.app4023.model.feed.FeedModel;

public class FeedDeleteEvent {

    private final FeedModel mFeed;

    public FeedDeleteEvent(FeedModel feed) {
        mFeed = feed;
    }

    public FeedModel feed() {
        return mFeed;
    }
}
