/*
 * Checks PriceFormatter.format: it takes the price in the currency's id and applies the
 * dimension's discount only when isDiscount is set. It returns an empty string when there is no
 * currency.
 */
package com.ralvevex.app4023.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.Discountable;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The price rule that the product rows, details and the cart rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceFormatterTest {

    private final Gson gson = new Gson();

    private ShopDimensionModel dimension(boolean isDiscount) {
        return gson.fromJson("{\"id\":1,\"name\":\"L\",\"isDiscount\":" + isDiscount + ",\"discount\":15,"
                + "\"prices\":[{\"value\":50,\"currencyId\":1},{\"value\":200,\"currencyId\":2}]}", ShopDimensionModel.class);
    }

    @Test
    public void formatsThePriceOfTheCurrencyWithItsDiscountWhenTheFlagIsSet() {
        // The default locale is pinned because the expected strings assume a point decimal
        // separator.
        Locale.setDefault(Locale.US);
        Currency euro = gson.fromJson("{\"id\":2,\"symbolNative\":\"€\"}", Currency.class);

        // Currency 2 is priced at 200, and a 15 discount gives 200 × 0.85 = 170, formatted as
        // "€170.00". With the flag unset, the full 200 is shown.
        assertEquals("€170.00", PriceFormatter.format(euro, (Discountable) dimension(true)));
        assertEquals("€200.00", PriceFormatter.format(euro, (Discountable) dimension(false)));
        assertEquals("", PriceFormatter.format(null, (Discountable) dimension(true)));
    }
}
