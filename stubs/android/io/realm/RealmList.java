/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * a list field of a stored class; adding to the list of a stored object stores the element. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /**
     * Set when the object holding this list is stored.
     */
    transient RealmConfiguration mConfiguration;

    public boolean isManaged() {
        return mConfiguration != null;
    }

    @Override
    public boolean add(E element) {
        if (mConfiguration != null) {
            Realm.checkInTransaction(mConfiguration);
            Realm.manage(mConfiguration, (RealmObject) element);
        }
        return super.add(element);
    }
}
