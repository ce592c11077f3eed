/*
 * Contract for items that report a discount flag, a discount value and a price per currency id.
 */
package com.ralvevex.app4023.model.shop;

public interface Discountable {

    boolean isDiscount();
    float discount();
    double discountedPrice(int currencyId);
}
