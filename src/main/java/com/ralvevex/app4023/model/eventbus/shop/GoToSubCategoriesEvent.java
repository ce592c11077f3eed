/*
 * An empty marker type that carries no payload.
 */
package com.ralvevex.app4023.model.eventbus.shop;

public class GoToSubCategoriesEvent {

    public GoToSubCategoriesEvent() {
    }
}
