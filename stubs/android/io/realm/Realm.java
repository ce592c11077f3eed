/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * an in-memory object store. Each RealmConfiguration holds one store shared by all its instances;
 * stored objects are kept as they are, and a write transaction holds the configuration's lock. */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    private static RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration mConfiguration;
    private boolean mClosed;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Sets a default configuration unless one is set already.
     */
    public static synchronized void init(Context context) {
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Realm.init(Context) has not been called");
        }
        return new Realm(sDefaultConfiguration);
    }

    /**
     * Waits until no other thread writes to the same store.
     */
    public void beginTransaction() {
        checkOpen();
        if (mConfiguration.mWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("A write transaction is already open");
        }
        mConfiguration.mWriteLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction(mConfiguration);
        mConfiguration.mWriteLock.unlock();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        checkInTransaction(mConfiguration);
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        manage(mConfiguration, object);
        return object;
    }

    /**
     * Stores the object and every object it links to. Already stored objects stay as they are.
     */
    public void insert(RealmObject object) {
        checkOpen();
        checkInTransaction(mConfiguration);
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted");
        }
        manage(mConfiguration, object);
    }

    /**
     * Like insert, but a stored object of the same class with an equal @PrimaryKey value is
     * replaced by this one.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkInTransaction(mConfiguration);
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object keyValue = read(key, object);
            synchronized (mConfiguration.mTables) {
                List<RealmObject> table = mConfiguration.table(object.getClass());
                for (int i = 0; i < table.size(); i++) {
                    RealmObject stored = table.get(i);
                    if (stored != object && equal(read(key, stored), keyValue)) {
                        stored.mConfiguration = null;
                        table.remove(i);
                        break;
                    }
                }
            }
        }
        manage(mConfiguration, object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(mConfiguration, clazz);
    }

    /**
     * An open transaction is ended with its writes kept.
     */
    @Override
    public void close() {
        if (mConfiguration.mWriteLock.isHeldByCurrentThread()) {
            mConfiguration.mWriteLock.unlock();
        }
        mClosed = true;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    static void checkInTransaction(RealmConfiguration configuration) {
        if (!configuration.mWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    /**
     * Adds the object to its table, gives its null RealmList fields an empty list, as stored
     * objects always have one, and does the same for every linked object.
     */
    static void manage(RealmConfiguration configuration, RealmObject object) {
        if (object == null || object.mConfiguration == configuration) {
            return;
        }
        object.mConfiguration = configuration;
        synchronized (configuration.mTables) {
            configuration.table(object.getClass()).add(object);
        }
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) value;
                if (list == null) {
                    list = new RealmList<>();
                    try {
                        field.set(object, list);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                list.mConfiguration = configuration;
                for (Object element : list) {
                    manage(configuration, (RealmObject) element);
                }
            } else if (value instanceof RealmObject) {
                manage(configuration, (RealmObject) value);
            }
        }
    }

    /**
     * The instance fields declared below RealmObject.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
