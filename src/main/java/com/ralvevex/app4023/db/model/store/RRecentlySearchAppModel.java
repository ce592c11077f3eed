/*
 * Persists a RecentlySearchAppModel as a Realm object that owns a list of RAppModel rows, and
 * rebuilds the model on read. Both directions hand the list work to RealmUtils, passing a fresh
 * RAppModel as the per-item converter. Null input yields null.
 */
package com.ralvevex.app4023.db.model.store;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.store.RecentlySearchAppModel;

import io.realm.RRecentlySearchAppModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RRecentlySearchAppModel extends RealmObject implements RealmConvertAdapter<RecentlySearchAppModel>, RRecentlySearchAppModelRealmProxyInterface {
    private RealmList<RAppModel> mSearchModels;

    public RRecentlySearchAppModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, RecentlySearchAppModel from) {
        if (from == null) {
            return null;
        }
        // createObject needs an open write transaction; the managed object's own RealmList is
        // passed as the target to fill, not a new list.
        RRecentlySearchAppModel to = realm.createObject(RRecentlySearchAppModel.class);
        RealmUtils.fillRealmList(realm, to.realmGet$mSearchModels(), from.getRecentlySearches(), new RAppModel());
        return to;
    }

    @Override
    public RecentlySearchAppModel fromRealm(RealmObject from) {
        if (from == null) {
            return null;
        }
        RRecentlySearchAppModel realmRecentlySearchAppModel = (RRecentlySearchAppModel)from;
        RecentlySearchAppModel to = new RecentlySearchAppModel();
        // The new RAppModel is unmanaged and only supplies fromRealm for each stored entry.
        to.setRecentlySearches(RealmUtils.createListFromRealmList(realmRecentlySearchAppModel.realmGet$mSearchModels(), new RAppModel()));
        return to;
    }

    @Override
    public RealmList realmGet$mSearchModels() {
        return mSearchModels;
    }

    @Override
    public void realmSet$mSearchModels(RealmList value) {
        mSearchModels = value;
    }
}
