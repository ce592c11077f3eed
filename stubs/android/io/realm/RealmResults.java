/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * the objects a query found, taken when findAll ran. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    /**
     * Needs an open write transaction. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E object : this) {
            if (object.isManaged()) {
                object.deleteFromRealm();
                deleted = true;
            }
        }
        clear();
        return deleted;
    }
}
