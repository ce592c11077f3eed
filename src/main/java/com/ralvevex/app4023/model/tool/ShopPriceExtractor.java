/*
 * Picks one price value for a currency: -1 takes the first price in the list, and any other id
 * takes the first price with that currency id. An empty list or no match gives 0.
 */
package com.ralvevex.app4023.model.tool;

import com.ralvevex.app4023.model.Price;

import java.util.List;

public class ShopPriceExtractor {

    public static double extract(List<Price> prices, int pickedCurrencyId) {
        double result = 0;
        if (!prices.isEmpty()) {
            if (pickedCurrencyId == -1) {
                result = prices.get(0).value();
            } else {
                for (Price price : prices) {
                    if (price.currencyId() == pickedCurrencyId) {
                        result = price.value();
                        break;
                    }
                }
            }
        }
        return result;
    }
}
