/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * a configuration owns one in-memory store (a table of objects per class) and its write lock. */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class RealmConfiguration {

    final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();
    final ReentrantLock mWriteLock = new ReentrantLock();

    private RealmConfiguration() {
    }

    /**
     * Callers hold the lock of mTables.
     */
    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = mTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            mTables.put(clazz, table);
        }
        return table;
    }

    public static class Builder {

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
