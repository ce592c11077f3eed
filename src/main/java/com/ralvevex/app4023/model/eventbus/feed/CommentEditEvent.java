/*
 * Has the same shape as the delete variant: one final FeedModel comment, read back through
 * comment().
 */
package com.ralvevex.app4023.model.eventbus.feed;

import com.ralvevex.app4023.model.feed.FeedModel;

public class CommentEditEvent {

    private final FeedModel mComment;

    public CommentEditEvent(FeedModel comment) {
        mComment = comment;
    }

    public FeedModel comment() {
        return mComment;
    }
}
