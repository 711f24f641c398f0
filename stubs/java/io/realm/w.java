// Stand-in for Realm's io.realm.RealmConfiguration (obfuscated io.realm.w) and its Builder (obfuscated w.a): names the
// in-memory store that io.realm.t opens. The store is named after the app's files folder and the Realm file name, as
// the real file would be, so a fresh app data folder gives a fresh store.
package io.realm;

import android.content.Context;

import java.io.File;

public class w {
    private final String path;

    private w(a_2 builder) {
        this.path = builder.path;
    }

    String getPath() {
        return path;
    }

    /**
     * Stand-in for RealmConfiguration.Builder.
     */
    public static class a_2 {
        private final String path;

        public a_2(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            File folder = context.getFilesDir();
            this.path = folder == null ? "default.realm" : new File(folder, "default.realm").getAbsolutePath();
        }

        /**
         * deleteRealmIfMigrationNeeded(): an in-memory store never needs a migration, so there is
         * nothing to set.
         */
        public a_2 a() {
            return this;
        }

        /**
         * build()
         */
        public w b() {
            return new w(this);
        }
    }
}
