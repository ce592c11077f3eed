/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * a query over one class's stored objects; equalTo reads the named field by reflection. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final RealmConfiguration mConfiguration;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(RealmConfiguration configuration, Class<E> clazz) {
        mConfiguration = configuration;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    /**
     * The value's type is never checked against the field's type here, so an Integer compared with
     * a String field just never matches; Realm instead rejects such a mismatch with an
     * IllegalArgumentException.
     */
    private RealmQuery<E> condition(String fieldName, Object value) {
        for (Field field : Realm.fields(mClass)) {
            if (field.getName().equals(fieldName)) {
                mFields.add(field);
                mValues.add(value);
                return this;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + mClass.getSimpleName());
    }

    /**
     * The matching objects in the order they were stored.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (mConfiguration.mTables) {
            for (RealmObject object : mConfiguration.table(mClass)) {
                if (matches(object)) {
                    found.add(mClass.cast(object));
                }
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < mFields.size(); i++) {
            if (!Realm.equal(Realm.read(mFields.get(i), object), mValues.get(i))) {
                return false;
            }
        }
        return true;
    }
}
