/*
 * An empty marker type that carries no data, so only its class matters.
 */
package com.ralvevex.app4023.model.eventbus;

public class DrawerOpenedEvent {

    public DrawerOpenedEvent() {
    }
}
