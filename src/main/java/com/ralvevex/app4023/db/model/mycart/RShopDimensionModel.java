/*
 * Persists a shop dimension (id, name, quantity, discount flag, discount amount and a list of
 * prices) as a Realm record, and converts it to and from ShopDimensionModel. The scalar values are
 * copied through the accessors. The prices list is filled in place on the newly created record
 * through RealmUtils.fillRealmList, with RPrice as the converter. On read it is rebuilt with
 * createListFromRealmList. The discount flag and the discount amount are stored separately, and
 * nothing here keeps them consistent.
 */
package com.ralvevex.app4023.db.model.mycart;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;

import io.realm.RShopDimensionModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RShopDimensionModel extends RealmObject implements RealmConvertAdapter<ShopDimensionModel>,
        RShopDimensionModelRealmProxyInterface {

    /**
     * No primary key is declared here, and createObject always makes a new record. Saving the same
     * dimension twice therefore leaves two records with equal mId.
     */
    private int mId;
    private String mName;
    private int mQuantity;
    private boolean mIsDiscount;
    /**
     * A float holds about seven significant digits, so a discount read back may differ slightly
     * from a value computed elsewhere in double.
     */
    private float mDiscount;
    /**
     * This class never assigns the field; toRealmObject fills the list taken from the freshly
     * created managed record.
     */
    private RealmList<RPrice> mPrices;

    public RShopDimensionModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public RealmObject toRealmObject(Realm db, ShopDimensionModel EntityObject) {
        RShopDimensionModel realmObject = null;
        if (EntityObject != null) {
            // createObject needs an open write transaction on db; the price records added below
            // are created in the same transaction.
            realmObject = db.createObject(RShopDimensionModel.class);
            realmObject.realmSet$mId(EntityObject.id());
            realmObject.realmSet$mName(EntityObject.name());
            realmObject.realmSet$mQuantity(EntityObject.quantity());
            realmObject.realmSet$mIsDiscount(EntityObject.isDiscount());
            realmObject.realmSet$mDiscount(EntityObject.discount());
            // The list comes from realmObject, the managed record, not from this converter
            // instance, whose field is null.
            RealmUtils.fillRealmList(db, realmObject.realmGet$mPrices(), EntityObject.getPrices(), new RPrice());
        }
        return realmObject;
    }

    @Override
    public ShopDimensionModel fromRealm(RealmObject realmObject) {
        ShopDimensionModel entityObject = null;
        if (realmObject != null) {
            // The cast throws ClassCastException if realmObject is not an RShopDimensionModel.
            RShopDimensionModel imageSize = (RShopDimensionModel)realmObject;
            entityObject = new ShopDimensionModel();
            entityObject.setId(imageSize.realmGet$mId());
            entityObject.setName(imageSize.realmGet$mName());
            entityObject.setQuantity(imageSize.realmGet$mQuantity());
            entityObject.setIsDiscount(imageSize.realmGet$mIsDiscount());
            entityObject.setDiscount(imageSize.realmGet$mDiscount());
            // Each stored price is rebuilt through an RPrice converter, mirroring how the list was
            // filled on save.
            entityObject.setPrices(RealmUtils.createListFromRealmList(imageSize.realmGet$mPrices(), new RPrice()));
        }
        return entityObject;
    }

    @Override
    public int realmGet$mId() {
        return mId;
    }
    
    @Override
    public void realmSet$mId(int mId) {
        this.mId = mId;
    }
    
    @Override
    public String realmGet$mName() {
        return mName;
    }
    
    @Override
    public void realmSet$mName(String mName) {
        this.mName = mName;
    }
    
    @Override
    public int realmGet$mQuantity() {
        return mQuantity;
    }
    
    @Override
    public void realmSet$mQuantity(int mQuantity) {
        this.mQuantity = mQuantity;
    }
    
    @Override
    public boolean realmGet$mIsDiscount() {
        return mIsDiscount;
    }
    
    @Override
    public void realmSet$mIsDiscount(boolean mIsDiscount) {
        this.mIsDiscount = mIsDiscount;
    }
    
    @Override
    public float realmGet$mDiscount() {
        return mDiscount;
    }
    
    @Override
    public void realmSet$mDiscount(float mDiscount) {
        this.mDiscount = mDiscount;
    }

    @Override
    public RealmList realmGet$mPrices() {
        return mPrices;
    }
    
    @Override
    public void realmSet$mPrices(RealmList mPrices) {
        this.mPrices = mPrices;
    }
    
}
