/*
 * Holds one shop order from the purchase history as Gson fills it from the annotated keys. It
 * exposes the order's status, price, currency and timestamps. Setters let the app adjust a local
 * copy. isAbleToDelete derives from the status codes in the nested Status interface.
 */
package com.ralvevex.app4023.model.history;

import com.ralvevex.app4023.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {
    @SerializedName("id")
    private int mId;

    /**
     * Holds one of the Status constants. A missing key leaves it 0, which reads as NEW.
     */
    @SerializedName("status")
    private int mStatus;

    @SerializedName("price")
    private double mPrice;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("orderedTime")
    private long mOrderedTime;

    @SerializedName("deliveredTime")
    private long mDeliveredTime;

    /**
     * Pinned so serialized copies stay readable when fields are added or changed.
     */
    private static final long serialVersionUID = 4860462075757090050L;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double price() {
        return mPrice;
    }

    /**
     * Null when the JSON had no currency key. Unlike AppointmentModel, no fallback is applied
     * here.
     */
    public Currency currency() {
        return mCurrency;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public int status() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * True only for DELIVERED (2) or RETURNED (3). A NEW or IN_PROGRESS order returns false.
     */
    public boolean isAbleToDelete() {
        return mStatus == Status.DELIVERED || mStatus == Status.RETURNED;
    }

    public long orderedTime() {
        return mOrderedTime;
    }

    public void setOrderedTime(long orderedTime) {
        mOrderedTime = orderedTime;
    }

    public long deliveredTime() {
        return mDeliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        mDeliveredTime = deliveredTime;
    }

    @Override
    public String toString() {
        // Leaves out the currency.
        return PurchaseModel.class.getSimpleName() + ", id<" + mId +">" +
                ", price<" + mPrice + ">" +
                ", status<" + mStatus + ">" +
                ", orderedTime<" + mOrderedTime + ">" +
                ", deliveredTime<" + mDeliveredTime + ">";
    }

    /**
     * Integer codes for the order lifecycle. Nothing here forces mStatus into this range.
     */
    public interface Status {
        int NEW = 0;
        int IN_PROGRESS = 1;
        int DELIVERED = 2;
        int RETURNED = 3;
    }
}
