/*
 * A data-free marker class with a no-argument constructor.
 */
package com.ralvevex.app4023.model.eventbus.store;

public class GoToQrClickedEvent {

    public GoToQrClickedEvent() {
    }
}
