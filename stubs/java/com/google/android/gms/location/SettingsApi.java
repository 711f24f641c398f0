// Stand-in for com.google.android.gms.location.SettingsApi (Google Play services; its obfuscated name
// does not appear in the code): the device's location settings always satisfy the request.
package com.google.android.gms.location;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

public final class SettingsApi {

    SettingsApi() {
    }

    /**
     * checkLocationSettings(client, request)
     */
    public PendingResult<i> a(GoogleApiClient client, h request) {
        return new PendingResult<>(new i(new Status(0)));
    }
}
