/*
 * Replaces the stored shopping cart on each save. add() deletes the first existing
 * RCartStorageModel row, then inserts the new cart converted by RCartStorageModel.toRealmObject,
 * and first() reads it back as a CartStorageModel. All work goes through one Realm instance opened
 * at construction, which close() releases.
 */
package com.ralvevex.app4023.db.repository.mycart;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.mycart.RCartStorageModel;
import com.ralvevex.app4023.db.repository.Repository;
import com.ralvevex.app4023.model.shop.CartStorageModel;

import io.realm.Realm;

public class MyCartRealmRepository extends Repository<CartStorageModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(CartStorageModel item) {
        // Removal comes first so that, when one cart was stored, first() afterwards returns the
        // new cart and not the old one.
        removeOldCartStorage();
        insertNewCartStorage(item);
    }

    private void insertNewCartStorage(CartStorageModel item) {
        mRealm.beginTransaction();
        RCartStorageModel rCartStorageModel = new RCartStorageModel();
        // The empty instance serves only for its conversion, which runs inside the open
        // transaction with this Realm.
        RCartStorageModel cartStorage = (RCartStorageModel) rCartStorageModel.toRealmObject(mRealm, item);
        mRealm.insert(cartStorage);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        RCartStorageModel rOldStorageModel = RealmUtils.first(mRealm, RCartStorageModel.class);
        RealmUtils.remove(mRealm, rOldStorageModel);
    }

    /**
     * Does nothing; the stored cart changes only through add().
     */
    @Override
    public void remove(CartStorageModel item) {
    }

    @Override
    public CartStorageModel first() {
        return RealmUtils.first(mRealm, RCartStorageModel.class, new RCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
