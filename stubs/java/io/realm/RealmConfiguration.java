// Stand-in for Realm's io.realm.RealmConfiguration and its Builder: names the
// in-memory store that io.realm.Realm opens. The store is named after the app's files folder and the Realm file name, as
// the real file would be, so a fresh app data folder gives a fresh store.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(Builder builder) {
        this.path = builder.path;
    }

    String getPath() {
        return path;
    }

    /**
     * Stand-in for RealmConfiguration.Builder.
     */
    public static class Builder {
        private final String path;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            File folder = context.getFilesDir();
            this.path = folder == null ? "default.realm" : new File(folder, "default.realm").getAbsolutePath();
        }

        /**
         * An in-memory store never needs a migration, so there is
         * nothing to set.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
