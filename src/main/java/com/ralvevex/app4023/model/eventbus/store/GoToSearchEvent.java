/*
 * An empty marker type; only its class distinguishes it.
 */
package com.ralvevex.app4023.model.eventbus.store;

public class GoToSearchEvent {

    public GoToSearchEvent() {
    }
}
