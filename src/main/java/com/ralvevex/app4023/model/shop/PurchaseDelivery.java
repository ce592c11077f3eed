/*
 * Describes how an order is delivered: a delivery type code, an optional address and an optional
 * shipment provider. Setters fill it in, and the object is then placed in a purchase request.
 */
package com.ralvevex.app4023.model.shop;

import com.ralvevex.app4023.model.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseDelivery implements Serializable {

    private static final long serialVersionUID = -2710086418606790562L;
    
    @SerializedName("type")
    private int mDeliveryType;

    @SerializedName("address")
    private AccountAddress mAddress;

    /**
     * This is a boxed Integer, so it stays null until setShipmentProviderId is called.
     */
    @SerializedName("shipmentProviderId")
    private Integer mShipmentProviderId;

    public void setDeliveryType(int deliveryType) {
        this.mDeliveryType = deliveryType;
    }

    public void setAddress(AccountAddress address) {
        this.mAddress = address;
    }

    public void setShipmentProviderId(int shipmentProviderId) {
        this.mShipmentProviderId = shipmentProviderId;
    }

    /**
     * Codes for mDeliveryType; because an int field defaults to 0, a delivery whose type is never
     * set reads as DELIVERY.
     */
    public interface DeliveryType {

        int DELIVERY = 0;
        int PICK_FROM_STORE = 1;
    }
}
