/*
 * Formats prices as the currency symbol followed by the amount with two decimals, using the
 * device's default locale. Each overload takes a different price from its model for the currency's
 * id. Every overload returns an empty string when the currency is null.
 */
package com.ralvevex.app4023.util;

import com.ralvevex.app4023.model.Priceable;
import com.ralvevex.app4023.model.TotalPriceable;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.Discountable;

import java.util.Locale;

public class PriceFormatter {

    private static final String PRICE_FORMAT = "%.2f";

    public static String format(Currency currency, Priceable priceable) {
        // The model is only asked for a price when the currency is non-null.
        return isCurrencyValid(currency) ? getFormattedPrice(currency, priceable.price(currency.id())) : "";
    }

    public static String format(Currency currency, Discountable discountable) {
        return isCurrencyValid(currency) ? getFormattedPrice(currency, discountable.discountedPrice(currency.id())) : "";
    }

    public static String format(Currency currency, TotalPriceable discountable) {
        return isCurrencyValid(currency) ? getFormattedPrice(currency, discountable.totalPrice(currency.id())) : "";
    }

    public static String format(Currency currency, double price) {
        return isCurrencyValid(currency) ? getFormattedPrice(currency, price) : "";
    }

    private static boolean isCurrencyValid(Currency currency) {
        return currency != null;
    }

    private static String getFormattedPrice(Currency currency, double price) {
        // The symbol is joined to the pattern, so "$" and 3.456 give "$3.46", while a locale that
        // uses a comma decimal gives "$3,46".
        return String.format(Locale.getDefault(), currency.symbol() + PRICE_FORMAT, price);
    }
}
