/*
 * Contract for anything that returns a total price for a given amount.
 */
package com.ralvevex.app4023.model;

public interface TotalPriceable {

    double totalPrice(int amount);
}
