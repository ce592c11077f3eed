/*
 * An empty marker type; only its class distinguishes it.
 */
package com.ralvevex.app4023.model.eventbus.feed;

public class FeedFocusReachedEvent {

    public FeedFocusReachedEvent() {
    }
}
