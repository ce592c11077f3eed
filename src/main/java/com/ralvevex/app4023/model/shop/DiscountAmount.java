/*
 * Holds one integer discount, mapped to the JSON key discountAmount and read through discount().
 */
package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

public class DiscountAmount {

    @SerializedName("discountAmount")
    private int mDiscountAmount;

    public DiscountAmount() { }

    public int discount() {
        return mDiscountAmount;
    }
}
