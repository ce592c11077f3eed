/*
 * A data-free marker class with a single no-argument constructor.
 */
package com.ralvevex.app4023.model.eventbus;

public class ShowBlockScreenEvent {

    public ShowBlockScreenEvent() {
    }
}
