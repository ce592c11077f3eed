/*
 * Holds one per-currency pricing row for a DeliveryProvider: the shipping value and the order
 * total that makes shipping free. DeliveryProvider matches these rows by currencyId.
 */
package com.ralvevex.app4023.model.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {

    @SerializedName("currencyId")
    private int mCurrencyId;

    @SerializedName("value")
    private double mValue;

    /**
     * Reads 0.0 when the key is absent.
     */
    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;

    public double value() {
        return mValue;
    }

    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        // Labels each value with its Java field name rather than its JSON key.
        return ShipmentPrice.class.getSimpleName() + ", mValue<" +
                mValue + ">, mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping +
                ">, mCurrencyId<" + mCurrencyId + ">";
    }
}
