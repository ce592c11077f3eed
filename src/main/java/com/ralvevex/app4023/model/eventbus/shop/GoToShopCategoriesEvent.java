/*
 * A data-free marker class; only its class matters.
 */
package com.ralvevex.app4023.model.eventbus.shop;

public class GoToShopCategoriesEvent {

    public GoToShopCategoriesEvent() {
    }
}
