/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * the base of stored classes; it knows the store that holds it. */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public abstract class RealmObject {

    /**
     * The store that holds this object, or null while it is unmanaged.
     */
    transient RealmConfiguration mConfiguration;

    public final boolean isManaged() {
        return mConfiguration != null;
    }

    /**
     * Needs an open write transaction on the store that holds the object. The object also leaves
     * every stored list that links to it.
     */
    public final void deleteFromRealm() {
        RealmConfiguration configuration = mConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Only stored objects can be deleted");
        }
        Realm.checkInTransaction(configuration);
        synchronized (configuration.mTables) {
            List<RealmObject> table = configuration.table(getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == this) {
                    table.remove(i);
                    break;
                }
            }
            for (List<RealmObject> stored : configuration.mTables.values()) {
                for (RealmObject object : stored) {
                    for (Field field : Realm.fields(object.getClass())) {
                        Object value = Realm.read(field, object);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(element -> element == this);
                        }
                    }
                }
            }
        }
        mConfiguration = null;
    }
}
