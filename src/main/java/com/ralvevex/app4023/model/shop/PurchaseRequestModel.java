/*
 * The request body for placing an order: the order lines, a payment type code, the delivery
 * details, a comment and a coupon code. Each part has its own JSON key and is set one at a time,
 * normally through PurchaseRequestBuilder.
 */
package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseRequestModel implements Serializable {

    private static final long serialVersionUID = 1984578802184129545L;

    /**
     * Codes stored in mPaymentType; if setPaymentType is never called, the int default of 0 means
     * CREDIT_CARD.
     */
    public interface PaymentType {

        int CREDIT_CARD = 0;
        int CASH = 1;
    }

    /**
     * The JSON key is orderProducts, even though the Java field is named mProducts.
     */
    @SerializedName("orderProducts")
    private List<PurchaseProduct> mProducts;

    @SerializedName("paymentType")
    private int mPaymentType;

    @SerializedName("delivery")
    private PurchaseDelivery mDelivery;

    @SerializedName("comment")
    private String mComment;

    @SerializedName("couponCode")
    private String mCouponCode;

    public void setProducts(List<PurchaseProduct> products) {
        mProducts = products;
    }

    public void setPaymentType(int paymentType) {
        this.mPaymentType = paymentType;
    }

    public void setDelivery(PurchaseDelivery delivery) {
        this.mDelivery = delivery;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public void setCouponCode(String couponCode) {
        this.mCouponCode = couponCode;
    }
}
