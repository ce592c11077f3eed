/*
 * Pairs a product with a sub-product in final fields. The constructor is private, so instances can
 * be created only through the nested Builder, whose setters each return the builder so calls can
 * be chained.
 */
package com.ralvevex.app4023.model.eventbus.shop;

import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;

/**
 * Contains information about {@code ShopProductModel} and {@code ShopSubProductModel}
 * which should be removed from current cart
 */

public class CartSubProductRemovedEvent {

    private final ShopProductModel mProduct;
    private final ShopSubProductModel mSubProduct;

    private CartSubProductRemovedEvent(ShopProductModel product, ShopSubProductModel subProduct) {
        mProduct = product;
        mSubProduct = subProduct;
    }

    public ShopProductModel product() {
        return mProduct;
    }

    public ShopSubProductModel subProduct() {
        return mSubProduct;
    }

    /**
     * A mutable staging object. build() passes the current field values into a new immutable event
     * and performs no checks, so any field that was never set stays null. The builder can be
     * reused: later setter calls reassign only the builder's own fields and do not alter events
     * already built.
     */
    public static class Builder {

        private ShopProductModel mProduct;
        private ShopSubProductModel mSubProduct;

        public Builder setProduct(ShopProductModel product) {
            mProduct = product;
            return this;
        }

        public Builder setSubProduct(ShopSubProductModel subProduct) {
            mSubProduct = subProduct;
            return this;
        }

        public CartSubProductRemovedEvent build() {
            return new CartSubProductRemovedEvent(mProduct, mSubProduct);
        }
    }
}
