// Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services,
// obfuscated as com.google.android.gms.location.h) and its Builder (h.a_2).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class h {

    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    private h(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = Collections.unmodifiableList(requests);
        this.alwaysShow = alwaysShow;
    }

    @Override
    public String toString() {
        return "LocationSettingsRequest{" + requests + " alwaysShow=" + alwaysShow + "}";
    }

    /**
     * LocationSettingsRequest.Builder
     */
    public static final class a_2 {

        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public a_2() {
        }

        /**
         * addLocationRequest(LocationRequest)
         */
        public a_2 a(LocationRequest request) {
            requests.add(request);
            return this;
        }

        /**
         * setAlwaysShow(boolean)
         */
        public a_2 a(boolean show) {
            this.alwaysShow = show;
            return this;
        }

        /**
         * build()
         */
        public h a() {
            return new h(new ArrayList<>(requests), alwaysShow);
        }
    }
}
