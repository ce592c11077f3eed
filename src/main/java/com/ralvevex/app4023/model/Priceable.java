/*
 * Contract for anything that returns a price for a given amount.
 */
package com.ralvevex.app4023.model;

public interface Priceable {

    double price(int amount);
}
