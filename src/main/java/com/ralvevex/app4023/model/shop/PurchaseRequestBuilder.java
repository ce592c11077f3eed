package com.ralvevex.app4023.model.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns confirmed cart products, together with payment, delivery, comment and coupon choices, into
 * one PurchaseRequestModel through chained setters. Each setter writes straight into a single
 * model instance created with the builder, and build() returns that same instance.
 */
public class PurchaseRequestBuilder implements Serializable {

    private final static long serialVersionUID = -6574078858540378862L;

    /**
     * build() returns this exact object and makes no copy, so setter calls made after build() also
     * change the model that was already returned.
     */
    private final PurchaseRequestModel mRequest = new PurchaseRequestModel();

    /**
     * Each cart product becomes one PurchaseProduct whose quantity comes from quantityInCart. A
     * null or empty picked-sub-product list gives an empty list rather than null. A second call to
     * this method replaces the earlier product list as a whole.
     */
    public PurchaseRequestBuilder setProducts(List<ShopProductModel> confirmedProducts) {
        List<PurchaseProduct> products = new ArrayList<>();
        for (ShopProductModel model : confirmedProducts) {
            List<ShopSubProductModel> subProducts = model.pickedSubProducts();
            List<PurchaseSubProduct> purchaseSubProducts = new ArrayList<>();
            if (subProducts != null && !subProducts.isEmpty()) {
                for (ShopSubProductModel subProduct : subProducts) {
                    // The count of non-free items becomes the sub-product amount, so a value below
                    // zero here makes PurchaseSubProduct throw IllegalArgumentException.
                    purchaseSubProducts.add(new PurchaseSubProduct(subProduct.id(), 
                        subProduct.numberOfNonFree(), 
                        subProduct.numberOfFree()));
                }
            }
            // The dimension id is boxed so that "no dimension picked" can be sent as null instead
            // of 0.
            Integer dimensionId = model.pickedDimension() != null ? 
                Integer.valueOf(model.pickedDimension().id()) : null;
            products.add(new PurchaseProduct(model.id(), 
                purchaseSubProducts, 
                dimensionId, 
                model.quantityInCart()));
        }
        mRequest.setProducts(products);

        return this;
    }

    public PurchaseRequestBuilder setPaymentType(int paymentType) {
        mRequest.setPaymentType(paymentType);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        mRequest.setDelivery(delivery);
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        mRequest.setComment(comment);
        return this;
    }

    public PurchaseRequestBuilder setCouponCode(String couponCode) {
        mRequest.setCouponCode(couponCode);
        return this;
    }

    public PurchaseRequestModel build() {
        return mRequest;
    }
}
