package com.valbevel.android.repository;

import com.valbevel.android.models.Product;

import io.realm.t;

public class ProductRepository extends RealmRepository {
    /**
     * Keys continue from the stored realmId value. Unlike events and moments, numbering falls back
     * to 1 when the lookup throws.
     */
    public static int getNextKey() {
        t realm = t.l();
        int newKey;

        try {
            newKey = realm.b(Product.class).a("realmId").intValue() + 1;
        } catch (Exception e) {
            newKey = 1;
        } finally {
            // Runs on both the success and the exception path.
            realm.close();
        }

        return newKey;
    }

    public Product getProduct(int realmId) {
        Product product = getRealm()
            .b(Product.class)
            .a("realmId", realmId)
            .a();

        return getRealm().c(product);
    }

    public void saveProduct(Product product) {
        getRealm().c();
        getRealm().b(product);
        getRealm().d();
    }
}
