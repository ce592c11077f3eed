/*
 * Holds one PurchaseModel in a final field, set by the constructor and returned by purchase().
 */
package com.ralvevex.app4023.model.eventbus.shop;

import com.ralvevex.app4023.model.history.PurchaseModel;

public class PurchaseDeleteEvent {

    private final PurchaseModel mPurchase;

    public PurchaseDeleteEvent(PurchaseModel purchase) {
        mPurchase = purchase;
    }

    public PurchaseModel purchase() {
        return mPurchase;
    }
}
