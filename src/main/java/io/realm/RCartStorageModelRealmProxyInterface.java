/*
 * Reads and replaces the cart's stored list of shop product models as one RealmList.
 */
package io.realm;

import com.ralvevex.app4023.db.model.mycart.RShopProductModel;

public interface RCartStorageModelRealmProxyInterface {
    RealmList<RShopProductModel> realmGet$mShopProductModels();

    void realmSet$mShopProductModels(RealmList<RShopProductModel> shopProductModels);
}
