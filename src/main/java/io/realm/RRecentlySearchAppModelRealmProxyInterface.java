package io.realm;

import com.ralvevex.app4023.db.model.store.RAppModel;

/**
 * The recent searches are held as a single RealmList of RAppModel entries.
 */
public interface RRecentlySearchAppModelRealmProxyInterface {
    RealmList<RAppModel> realmGet$mSearchModels();

    void realmSet$mSearchModels(RealmList<RAppModel> searchModels);
}
