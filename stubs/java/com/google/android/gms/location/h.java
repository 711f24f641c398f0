// Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services,
// obfuscated as com.google.android.gms.location.h) and its Builder (h.a_2). The stand-in settings
// check ignores it.
package com.google.android.gms.location;

public final class h {

    /**
     * LocationSettingsRequest.Builder
     */
    public static final class a_2 {

        public a_2() {
        }

        /**
         * addLocationRequest(LocationRequest)
         */
        public a_2 a(LocationRequest request) {
            return this;
        }

        /**
         * setAlwaysShow(boolean)
         */
        public a_2 a(boolean show) {
            return this;
        }

        /**
         * build()
         */
        public h a() {
            return new h();
        }
    }
}
