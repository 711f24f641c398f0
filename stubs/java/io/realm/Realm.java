// Stand-in for Realm's io.realm.Realm: a small in-memory database, shared inside the process
// per configuration (io.realm.RealmConfiguration).
// Each model class has a table of stored objects. copyToRealm / copyToRealmOrUpdate store a copy of the given object
// (with copies of every object and list it reaches, through the model's realmGet$/realmSet$ accessors, so fields
// without accessors are not kept, as with Realm's ignored fields); copyFromRealm hands out a copy again, so what one
// call writes the next reads and callers never share objects with the store. Only the objects given to copyToRealm are
// rows of their class; the objects they reach are stored inside them. The primary key is the field realmId, or else
// id, when the model has one.
// Writes need a write transaction (beginTransaction ... commitTransaction); one transaction at a time per store,
// others wait in beginTransaction. Changes are visible at once; there is no rollback.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Accessor>> ACCESSORS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * A new instance on the store of the default configuration.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was set; call setDefaultConfiguration() first");
        }
        return new Realm(storeFor(configuration));
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (Realm.class) {
            defaultConfiguration = configuration;
        }
    }

    /**
     * Waits while another instance on the same store is writing.
     */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("This Realm is already in a write transaction");
        }
        store.writeLock.acquireUninterruptibly();
        synchronized (store) {
            store.writer = this;
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        endTransaction();
    }

    /**
     * Stores a copy and returns it (managed). An object already stored is
     * returned as it is; a primary key that is already taken is refused.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copyToRealm(object, false);
    }

    /**
     * Like copyToRealm, but an object with the same primary key is
     * overwritten in place. The model must have a primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copyToRealm(object, true);
    }

    /**
     * An unmanaged copy of a stored object.
     */
    public <E extends RealmObject> E copyFromRealm(E managedObject) {
        checkOpen();
        if (managedObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (managedObject.realmStore != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (store) {
            return copyOf(managedObject);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Closes this instance; a write transaction still open ends, keeping its changes. Closing
     * twice does nothing.
     */
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    /**
     * The stored objects of a class, in the order they were stored.
     */
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            List<RealmObject> table = store.tables.get(clazz);
            List<E> rows = new ArrayList<>();
            if (table != null) {
                for (RealmObject row : table) {
                    rows.add(clazz.cast(row));
                }
            }
            return rows;
        }
    }

    private <E extends RealmObject> E copyToRealm(E object, boolean update) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.realmStore == store) {
            return object;
        }

        Class<?> clazz = object.getClass();
        Accessor key = primaryKey(clazz);
        if (update && key == null) {
            throw new IllegalArgumentException("A RealmObject with no primary key cannot be updated: " + clazz.getName());
        }

        synchronized (store) {
            List<RealmObject> table = store.tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                store.tables.put(clazz, table);
            }

            if (key != null) {
                Object keyValue = key.get(object);
                for (RealmObject row : table) {
                    if (sameValue(key.get(row), keyValue)) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                        }
                        copyFields(object, row, new IdentityHashMap<Object, Object>());
                        @SuppressWarnings("unchecked")
                        E updated = (E) row;
                        return updated;
                    }
                }
            }

            E copy = copyOf(object);
            copy.realmStore = store;
            table.add(copy);
            return copy;
        }
    }

    private void endTransaction() {
        inTransaction = false;
        synchronized (store) {
            store.writer = null;
        }
        store.writeLock.release();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static Store storeFor(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getPath(), store);
            }
            return store;
        }
    }

    private static <E extends RealmObject> E copyOf(E source) {
        @SuppressWarnings("unchecked")
        E copy = (E) copyValue(source, new IdentityHashMap<Object, Object>());
        return copy;
    }

    private static Object copyValue(Object value, Map<Object, Object> copies) {
        if (value == null) {
            return null;
        }
        Object done = copies.get(value);
        if (done != null) {
            return done;
        }
        if (value instanceof RealmObject) {
            RealmObject copy = newInstance(value.getClass());
            copies.put(value, copy);
            copyFields((RealmObject) value, copy, copies);
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<RealmObject> copy = new RealmList<>();
            copies.put(value, copy);
            for (Object element : (RealmList<?>) value) {
                copy.add((RealmObject) copyValue(element, copies));
            }
            return copy;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static void copyFields(RealmObject source, RealmObject target, Map<Object, Object> copies) {
        for (Accessor accessor : accessors(source.getClass()).values()) {
            accessor.set(target, copyValue(accessor.get(source), copies));
        }
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not create " + clazz.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    private static Accessor primaryKey(Class<?> clazz) {
        Map<String, Accessor> accessors = accessors(clazz);
        Accessor key = accessors.get("realmId");
        return key != null ? key : accessors.get("id");
    }

    static Accessor accessor(Class<?> clazz, String fieldName) {
        Accessor accessor = accessors(clazz).get(fieldName);
        if (accessor == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        return accessor;
    }

    /**
     * The stored fields of a model: every realmGet$x()/realmSet$x(..) pair it has.
     */
    private static Map<String, Accessor> accessors(Class<?> clazz) {
        Map<String, Accessor> accessors = ACCESSORS.get(clazz);
        if (accessors == null) {
            Map<String, Method> getters = new HashMap<>();
            Map<String, Method> setters = new HashMap<>();
            for (Method method : clazz.getMethods()) {
                String name = method.getName();
                if (name.startsWith("realmGet$") && method.getParameterTypes().length == 0) {
                    getters.put(name.substring("realmGet$".length()), method);
                } else if (name.startsWith("realmSet$") && method.getParameterTypes().length == 1) {
                    setters.put(name.substring("realmSet$".length()), method);
                }
            }
            List<String> names = new ArrayList<>(getters.keySet());
            Collections.sort(names);
            accessors = new LinkedHashMap<>();
            for (String name : names) {
                Method setter = setters.get(name);
                if (setter != null) {
                    accessors.put(name, new Accessor(getters.get(name), setter));
                }
            }
            ACCESSORS.put(clazz, accessors);
        }
        return accessors;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * One stored field of a model, read and written through its realmGet$/realmSet$ pair.
     */
    static final class Accessor {
        private final Method getter;
        private final Method setter;

        Accessor(Method getter, Method setter) {
            this.getter = getter;
            this.setter = setter;
        }

        Class<?> getType() {
            return getter.getReturnType();
        }

        Object get(Object object) {
            try {
                return getter.invoke(object);
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object object, Object value) {
            if (value == null && setter.getParameterTypes()[0].isPrimitive()) {
                return;
            }
            try {
                setter.invoke(object, value);
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static RuntimeException rethrow(Throwable cause) {
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            return new IllegalStateException(cause);
        }
    }

    /**
     * The tables of one configuration, and the lock that lets one write transaction run at a time.
     */
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final Semaphore writeLock = new Semaphore(1);
        Realm writer;

        /**
         * deleteFromRealm() of a stored object.
         */
        synchronized void delete(RealmObject object) {
            if (writer == null) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        break;
                    }
                }
            }
            object.realmStore = null;
        }
    }
}
