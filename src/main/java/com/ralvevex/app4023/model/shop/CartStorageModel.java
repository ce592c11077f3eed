/*
 * Holds a list of shop products by reference, so the list is null until the setter is called.
 */
package com.ralvevex.app4023.model.shop;

import java.util.List;

public class CartStorageModel {

    private List<ShopProductModel> mShopProductModels;

    public void setShopProductModels(List<ShopProductModel> shopProductModels) {
        this.mShopProductModels = shopProductModels;
    }

    public List<ShopProductModel> getShopProductModels() {
        return mShopProductModels;
    }
}
