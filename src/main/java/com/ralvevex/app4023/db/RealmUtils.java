package com.ralvevex.app4023.db;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the repositories and the R* models. add, remove and removeAll open and commit
 * their own write transaction, so callers must not have one open.
 */
public class RealmUtils {

    /**
     * Converts item through adapter and stores the result. Adapters that already created the row
     * with createObject leave nothing more to insert.
     */
    public static <T> void add(Realm realm, T item, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        realm.insert(adapter.toRealmObject(realm, item));
        realm.commitTransaction();
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        realm.insert(object);
        realm.commitTransaction();
    }

    /**
     * The first stored object of clazz, or null when there is none.
     */
    public static <R extends RealmObject> R first(Realm realm, Class<R> clazz) {
        return realm.where(clazz).findFirst();
    }

    /**
     * The first stored object of clazz converted back through adapter, or null.
     */
    public static <R extends RealmObject, T> T first(Realm realm, Class<R> clazz, RealmConvertAdapter<T> adapter) {
        return adapter.fromRealm(realm.where(clazz).findFirst());
    }

    /**
     * A null object, as first returns for an empty table, deletes nothing.
     */
    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Deletes every stored object of clazz whose field equals value.
     */
    public static void remove(Realm realm, Class<? extends RealmObject> clazz, String field, String value) {
        realm.beginTransaction();
        realm.where(clazz).equalTo(field, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static void remove(Realm realm, Class<? extends RealmObject> clazz, String field, int value) {
        realm.beginTransaction();
        realm.where(clazz).equalTo(field, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static void removeAll(Realm realm, Class<? extends RealmObject> clazz) {
        realm.beginTransaction();
        realm.where(clazz).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Appends each item of list, converted through adapter, to realmList; needs an open write
     * transaction. The list fields of an unmanaged object that was never given one are null, and
     * then nothing is added.
     */
    @SuppressWarnings("unchecked")
    public static <T> void fillRealmList(Realm realm, RealmList realmList, List<T> list, RealmConvertAdapter<T> adapter) {
        if (realmList == null || list == null) {
            return;
        }
        for (T item : list) {
            realmList.add(adapter.toRealmObject(realm, item));
        }
    }

    /**
     * A new list with each stored element converted back through adapter.
     */
    public static <T> List<T> createListFromRealmList(RealmList realmList, RealmConvertAdapter<T> adapter) {
        List<T> list = new ArrayList<>();
        for (Object realmObject : realmList) {
            list.add(adapter.fromRealm((RealmObject) realmObject));
        }
        return list;
    }
}
