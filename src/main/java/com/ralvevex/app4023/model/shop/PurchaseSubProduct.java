/*
 * One selected sub-product inside an order line, with its id, a paid amount and a number of free
 * items, all final. The builder creates it from a cart sub-product, passing the number of non-free
 * items as the amount.
 */
package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseSubProduct implements Serializable {

    private static final long serialVersionUID = -3316449203518225527L;

    @SerializedName("subProductId")
    private final int mSubProductId;

    @SerializedName("amount")
    private final int mAmount;

    @SerializedName("numberOfFree")
    private final int mNumberOfFree;

    /**
     * A negative amount throws IllegalArgumentException before any field is assigned, so no partly
     * built instance is left behind.
     */
    public PurchaseSubProduct(int id, int amount, int numberOfFree) {
        if (amount < 0) {
            throw new IllegalArgumentException("amount cannot be negative");
        }
        mSubProductId = id;
        mAmount = amount;
        mNumberOfFree = numberOfFree;
    }

    /**
     * The output includes only the id and amount; for example, id 7 with amount 2 gives
     * "PurchaseSubProduct, id<7>, amount<2>".
     */
    @Override
    public String toString() {
        return PurchaseSubProduct.class.getSimpleName() +
                ", id<" + mSubProductId + ">" +
                ", amount<" + mAmount + ">";
    }
}
