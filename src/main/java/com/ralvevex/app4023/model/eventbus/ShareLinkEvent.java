/*
 * An empty marker type with no fields; an instance is identified only by its class.
 */
package com.ralvevex.app4023.model.eventbus;

public class ShareLinkEvent {

    public ShareLinkEvent() {
    }
}
