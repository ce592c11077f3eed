/*
 * Persists a price as a currency id and a double value in a Realm record, and converts it to and
 * from Price. RShopDimensionModel passes an RPrice instance as the item converter to RealmUtils
 * for its price list. Null input gives null in both directions.
 */
package com.ralvevex.app4023.db.model.mycart;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.Price;

import io.realm.RPriceRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RPrice extends RealmObject implements RealmConvertAdapter<Price>, RPriceRealmProxyInterface {

    private int mCurrencyId;
    /**
     * A double, so the stored value carries binary rounding (0.1 is not exact); it is copied
     * unchanged both ways.
     */
    private double mValue;

    public RPrice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public RealmObject toRealmObject(Realm db, Price EntityObject) {
        RPrice realmObject = null;
        if (EntityObject != null) {
            // createObject needs an open write transaction on db.
            realmObject = db.createObject(RPrice.class);
            // The two setters write separate fields, so their order does not matter.
            realmObject.realmSet$mValue(EntityObject.value());
            realmObject.realmSet$mCurrencyId(EntityObject.currencyId());
        }
        return realmObject;
    }

    @Override
    public Price fromRealm(RealmObject realmObject) {
        Price entityObject = null;
        if (realmObject != null) {
            // The cast throws ClassCastException if realmObject is not an RPrice.
            RPrice rRealmObject = (RPrice)realmObject;
            entityObject = new Price();
            entityObject.setValue(rRealmObject.realmGet$mValue());
            entityObject.setCurrencyId(rRealmObject.realmGet$mCurrencyId());
        }
        return entityObject;
    }

    @Override
    public int realmGet$mCurrencyId() {
        return mCurrencyId;
    }
    
    @Override
    public void realmSet$mCurrencyId(int mCurrencyId) {
        this.mCurrencyId = mCurrencyId;
    }
    
    @Override
    public double realmGet$mValue() {
        return mValue;
    }
    
    @Override
    public void realmSet$mValue(double mValue) {
        this.mValue = mValue;
    }
    
}
