// Stand-in for Realm's Realm (its native library does not load on the JVM): an in-memory object store
// per configuration name, kept for the life of the process, with write transactions and deep copies.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm {
    /** Stored objects by configuration name, then by model class. */
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static final Map<String, Realm> OPEN = new HashMap<>();

    private final String name;
    private final Map<Class<?>, List<RealmObject>> tables;
    private int openCount;
    private boolean closed;
    private boolean inTransaction;

    private Realm(String name, Map<Class<?>, List<RealmObject>> tables) {
        this.name = name;
        this.tables = tables;
    }

    /** Nothing to load: the store lives in memory. */
    public static void init(Context context) {
    }

    /** The open Realm for this configuration's name (the same instance until it is closed). */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String name = configuration.getName();
        // Realm caches one instance per thread, but this stub gives the same instance, and so the
        // same transaction state, to every thread.
        Realm realm = OPEN.get(name);
        if (realm == null) {
            Map<Class<?>, List<RealmObject>> tables = STORES.get(name);
            if (tables == null) {
                tables = new HashMap<>();
                STORES.put(name, tables);
            }
            realm = new Realm(name, tables);
            OPEN.put(name, realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Drops the stored objects of every configuration and any open write transaction (for tests). */
    public static synchronized void clearInMemoryStores() {
        for (Map<Class<?>, List<RealmObject>> tables : STORES.values()) {
            tables.clear();
        }
        for (Realm realm : OPEN.values()) {
            realm.inTransaction = false;
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    /**
     * Stores a deep copy of the object, or copies its values onto the stored object with the same
     * primary key. Returns the stored (managed) object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        // In this stub a null object fails here with a NullPointerException, whereas Realm rejects
        // it with an IllegalArgumentException.
        if (object.realm == this) {
            return object;
        }
        Field key = primaryKey(object.getClass());
        Object keyValue = read(key, object);
        List<RealmObject> table = rows(object.getClass());
        for (RealmObject row : table) {
            Object rowKey = read(key, row);
            if (rowKey == null ? keyValue == null : rowKey.equals(keyValue)) {
                copyFields(object, row, this);
                return (E) row;
            }
        }
        E row = copy(object, this);
        table.add(row);
        return row;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** An unmanaged deep copy of a managed object; changes to it are stored only by copyToRealmOrUpdate. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object.realm != this) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copy(object, null);
    }

    public void close() {
        synchronized (Realm.class) {
            if (closed) {
                return;
            }
            if (--openCount == 0) {
                closed = true;
                inTransaction = false;
                OPEN.remove(name);
            }
        }
    }

    List<RealmObject> rows(Class<?> clazz) {
        checkOpen();
        List<RealmObject> table = tables.get(clazz);
        // Any class gets an empty table here, so where() on a class outside the schema returns no
        // rows instead of throwing as Realm does.
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    void remove(RealmObject object) {
        checkWrite();
        Iterator<RealmObject> rows = rows(object.getClass()).iterator();
        while (rows.hasNext()) {
            if (rows.next() == object) {
                rows.remove();
            }
        }
        object.realm = null;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(fieldName) && isStoredField(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in "
                + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(
                "A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getSimpleName());
    }

    private static boolean isStoredField(Field f) {
        int modifiers = f.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    /** A deep copy: nested models and lists of models are copied too, and owned by owner (null = unmanaged). */
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E source, Realm owner) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E target = (E) constructor.newInstance();
            copyFields(source, target, owner);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model class needs a no-argument constructor: "
                    + source.getClass().getName(), e);
        }
    }

    private static void copyFields(RealmObject source, RealmObject target, Realm owner) {
        for (Class<?> c = source.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isStoredField(f)) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(target, copyValue(f.get(source), owner));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        target.realm = owner;
    }

    private static Object copyValue(Object value, Realm owner) {
        if (value instanceof RealmObject) {
            // A nested model is copied but never added to its own class's table, so where() on
            // that class does not find it, whereas Realm stores linked objects in their own tables
            // as well.
            return copy((RealmObject) value, owner);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element, owner));
            }
            return list;
        }
        return value;
    }
}
