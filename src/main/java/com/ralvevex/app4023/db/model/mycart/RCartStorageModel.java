/*
 * Persists a cart as a Realm record holding a list of RShopProductModel records, and rebuilds a
 * CartStorageModel from it. On save, RealmUtils.fillRealmList fills the list with a fresh
 * RShopProductModel as the per-item converter. On load, RealmUtils.createListFromRealmList reads
 * it back the same way. Null input gives null in both directions.
 */
package com.ralvevex.app4023.db.model.mycart;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.shop.CartStorageModel;

import io.realm.RCartStorageModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RCartStorageModel extends RealmObject implements RealmConvertAdapter<CartStorageModel>,
        RCartStorageModelRealmProxyInterface {

    /**
     * This class never assigns the field. toRealmObject reads the list from the freshly created
     * managed record and fills it in place, so the list is never replaced through realmSet$.
     */
    private RealmList<RShopProductModel> mShopProductModels;

    public RCartStorageModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public RealmObject toRealmObject(Realm db, CartStorageModel EntityObject) {
        RCartStorageModel realmObject = null;
        if (EntityObject != null) {
            // createObject needs an open write transaction on db; the product records added to the
            // list are created in the same transaction.
            realmObject = db.createObject(RCartStorageModel.class);
            // The list comes from realmObject, the managed record, not from this converter
            // instance, whose field is null.
            RealmUtils.fillRealmList(db, realmObject.realmGet$mShopProductModels(), EntityObject.getShopProductModels(), new RShopProductModel());
        }
        return realmObject;
    }

    @Override
    public CartStorageModel fromRealm(RealmObject realmObject) {
        CartStorageModel entityObject = null;
        if (realmObject != null) {
            RCartStorageModel rRealmObject = (RCartStorageModel)realmObject;
            entityObject = new CartStorageModel();
            // The same converter type is used on read as on save, so each stored item maps back to
            // the entity type it came from.
            entityObject.setShopProductModels(RealmUtils.createListFromRealmList(rRealmObject.realmGet$mShopProductModels(), new RShopProductModel()));
        }
        return entityObject;
    }

    @Override
    public RealmList realmGet$mShopProductModels() {
        return mShopProductModels;
    }
    
    @Override
    public void realmSet$mShopProductModels(RealmList mShopProductModels) {
        this.mShopProductModels = mShopProductModels;
    }
    
}
