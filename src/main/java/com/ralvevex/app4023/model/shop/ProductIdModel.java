/*
 * Wraps one product id under the JSON key productId; for id 42, toString gives "ProductIdModel,
 * id<42>".
 */
package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

public class ProductIdModel {

    @SerializedName("productId")
    private int mProductId;

    public ProductIdModel(int productId) {
        mProductId = productId;
    }

    @Override
    public String toString() {
        return ProductIdModel.class.getSimpleName() + ", id<" + mProductId + ">";
    }
}
