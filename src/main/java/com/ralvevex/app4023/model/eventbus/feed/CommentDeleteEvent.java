/*
 * Holds a comment's FeedModel in a final field, set once in the constructor and returned by
 * comment().
 */
package com.ralvevex.app4023.model.eventbus.feed;

import com.ralvevex.app4023.model.feed.FeedModel;

public class CommentDeleteEvent {

    private final FeedModel mComment;

    public CommentDeleteEvent(FeedModel comment) {
        mComment = comment;
    }

    public FeedModel comment() {
        return mComment;
    }
}
