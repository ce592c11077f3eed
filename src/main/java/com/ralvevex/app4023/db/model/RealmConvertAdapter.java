package com.ralvevex.app4023.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Converts between a plain model and its Realm-stored form. The R* models implement it, and a
 * fresh unmanaged instance is often used only as the converter.
 */
public interface RealmConvertAdapter<T> {

    /**
     * Implementations that call createObject need an open write transaction on realm. A null
     * model gives null.
     */
    RealmObject toRealmObject(Realm realm, T model);

    /**
     * Builds a new plain model from the stored fields. A null input gives null.
     */
    T fromRealm(RealmObject realmObject);
}
