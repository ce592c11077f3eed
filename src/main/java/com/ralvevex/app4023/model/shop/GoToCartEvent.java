/*
 * Event class with no state, so only its type carries meaning to a receiver.
 */
package com.ralvevex.app4023.model.shop;

public class GoToCartEvent {

    public GoToCartEvent() {}
}
