/*
 * Describes one shipment provider with prices per currency. The price queries look up the
 * provider's ShipmentPrice entry by currency id through a linear search. They return 0 when no
 * entry matches.
 */
package com.ralvevex.app4023.model.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryProvider {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("isMinimumPriceEnabled")
    private boolean mIsMinimumPriceEnabled;

    @SerializedName("shipmentPrices")
    private List<ShipmentPrice> mShipmentPrices;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public boolean isMinimumPriceEnabled() {
        return mIsMinimumPriceEnabled;
    }

    /**
     * For example, with entries for currency ids 1 and 2, asking for id 3 returns 0.0. A caller
     * cannot tell that result apart from a real zero price.
     */
    public double shippingPrice(int currencyId) {
        ShipmentPrice shipmentPrice = find(currencyId);
        return shipmentPrice != null ? shipmentPrice.value() : 0D;
    }

    /**
     * Returns 0.0 when no entry matches, the same as shippingPrice.
     */
    public double minPriceForFreeShipping(int currencyId) {
        ShipmentPrice shipmentPrice = find(currencyId);
        return shipmentPrice != null ? shipmentPrice.minimumPriceForFreeShipping() : 0D;
    }

    /**
     * Requires mShipmentPrices to be non-null, because the loop dereferences it. With duplicate
     * currency ids, the first entry in list order wins.
     */
    private ShipmentPrice find(int currencyId) {
        for (ShipmentPrice shipmentPrice : mShipmentPrices) {
            if (shipmentPrice.currencyId() == currencyId) {
                return shipmentPrice;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return DeliveryProvider.class.getSimpleName() + ", title<" + mName + ">";
    }
}
