/*
 * A single order line with a product id, its sub-products, an optional dimension id and a
 * quantity. Every field is final and set once in the constructor, and each one is mapped to a JSON
 * key for the request body.
 */
package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseProduct implements Serializable {

    private final static long serialVersionUID = -3753281883423135359L;
    
    @SerializedName("productId")
    private final int mProductId;

    @SerializedName("subProducts")
    private final List<PurchaseSubProduct> mSubproducts;

    /**
     * Nullable: the builder passes null when the cart product has no picked dimension.
     */
    @SerializedName("dimensionId")
    private final Integer mDimensionId;

    @SerializedName("amount")
    private final int mAmount;
    
    public PurchaseProduct(int productId, 
                           List<PurchaseSubProduct> subProducts, 
                           Integer dimensionId,
                           int amount) {
        mProductId = productId;
        mSubproducts = subProducts;
        mDimensionId = dimensionId;
        mAmount = amount;
    }
}
