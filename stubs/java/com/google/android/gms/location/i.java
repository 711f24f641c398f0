// Stand-in for com.google.android.gms.location.LocationSettingsResult (Google Play services,
// obfuscated as com.google.android.gms.location.i).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class i {

    private final Status status;

    public i(Status status) {
        this.status = status;
    }

    /**
     * getStatus()
     */
    public Status a() {
        return status;
    }
}
