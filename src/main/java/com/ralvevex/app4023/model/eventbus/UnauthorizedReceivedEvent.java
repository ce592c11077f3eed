/*
 * An empty marker type; it carries no payload and has no methods of its own.
 */
package com.ralvevex.app4023.model.eventbus;

public class UnauthorizedReceivedEvent {

    public UnauthorizedReceivedEvent() {
    }
}
