/*
 * An empty marker type whose instances hold no state.
 */
package com.ralvevex.app4023.model.eventbus.store;

public class GoToNearbyEvent {

    public GoToNearbyEvent() {
    }
}
