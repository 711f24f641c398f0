// Stand-in for Realm's io.realm.RealmQuery, as returned by io.realm.Realm.where(Class). Conditions are kept and
// checked against the stored objects when a result is asked for. Fields are named as in the model's realmGet$
// accessors.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Realm.accessor(clazz, fieldName);
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The first stored object that meets every condition, in the order of storing, or
     * null. The result is managed.
     */
    public E findFirst() {
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The largest value of a number field over the matching objects, as a Long for
     * whole-number fields and a Double otherwise; null when nothing matches.
     */
    public Number max(String fieldName) {
        Realm.Accessor accessor = Realm.accessor(clazz, fieldName);
        Class<?> type = accessor.getType();
        boolean whole = type == int.class || type == long.class || type == short.class || type == byte.class
            || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        boolean decimal = type == float.class || type == double.class || type == Float.class || type == Double.class;
        if (!whole && !decimal) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName() + " is not a number");
        }

        Number max = null;
        for (E row : realm.rows(clazz)) {
            if (!matches(row)) {
                continue;
            }
            Number value = (Number) accessor.get(row);
            if (value == null) {
                continue;
            }
            if (whole) {
                if (max == null || value.longValue() > max.longValue()) {
                    max = value.longValue();
                }
            } else if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value.doubleValue();
            }
        }
        return max;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.accessor(clazz, fields.get(i)).get(row);
            if (!Realm.sameValue(actual, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
