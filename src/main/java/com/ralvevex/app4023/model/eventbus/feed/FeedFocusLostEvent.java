/*
 * A data-free marker class with a single no-argument constructor.
 */
package com.ralvevex.app4023.model.eventbus.feed;

public class FeedFocusLostEvent {

    public FeedFocusLostEvent() {
    }
}
