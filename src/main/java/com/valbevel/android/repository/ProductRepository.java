/*
 * Stores and loads Product objects in Realm, keyed by realmId, with getNextKey deriving the next
 * key from the largest one stored.
 */
package com.valbevel.android.repository;

import com.valbevel.android.models.Product;

import io.realm.Realm;

public class ProductRepository extends RealmRepository {
    public static int getNextKey() {
        Realm realm = Realm.getDefaultInstance();
        int newKey;

        try {
            // A stored maximum of 7 gives 8; if reading it throws, numbering starts at 1, unlike
            // the 100000 used for moments and events.
            newKey = realm.where(Product.class).max("realmId").intValue() + 1;
        } catch (Exception e) {
            newKey = 1;
        } finally {
            realm.close();
        }

        return newKey;
    }

    public Product getProduct(int realmId) {
        Product product = getRealm()
            .where(Product.class)
            .equalTo("realmId", realmId)
            .findFirst();

        return getRealm().copyFromRealm(product);
    }

    public void saveProduct(Product product) {
        getRealm().beginTransaction();
        getRealm().copyToRealmOrUpdate(product);
        getRealm().commitTransaction();
    }
}
