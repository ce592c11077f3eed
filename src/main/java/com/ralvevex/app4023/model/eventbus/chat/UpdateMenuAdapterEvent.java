/*
 * An empty marker type whose instances hold no state.
 */
package com.ralvevex.app4023.model.eventbus.chat;

public class UpdateMenuAdapterEvent {

    public UpdateMenuAdapterEvent() {
    }
}
