/*
 * An empty marker type with no fields or behaviour.
 */
package com.ralvevex.app4023.model.eventbus.shop;

public class FinalizePurchaseEvent {

    public FinalizePurchaseEvent() {
    }
}
