/*
 * Wraps a single ShopProductModel that is fixed at construction and exposed through product().
 */
package com.ralvevex.app4023.model.eventbus.shop;

import com.ralvevex.app4023.model.shop.ShopProductModel;

public class WishButtonClickedEvent {

    private final ShopProductModel mProduct;

    public WishButtonClickedEvent(ShopProductModel product) {
        mProduct = product;
    }

    public ShopProductModel product() {
        return mProduct;
    }
}
