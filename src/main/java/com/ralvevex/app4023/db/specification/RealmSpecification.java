/*
 * Query description that produces Realm results from a Realm the caller supplies and keeps open.
 */
package com.ralvevex.app4023.db.specification;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

public interface RealmSpecification<T extends RealmObject> extends Specification {

    RealmResults<T> toRealmResults(Realm realm);

}
