// Stand-in for com.google.android.gms.location.LocationServices (Google Play services, obfuscated as
// com.google.android.gms.location.g).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class g {

    /**
     * API
     */
    public static final Api a = new Api();

    /**
     * FusedLocationApi
     */
    public static final FusedLocationProviderApi b = new FusedLocationProviderApi();

    /**
     * SettingsApi
     */
    public static final SettingsApi d = new SettingsApi();

    private g() {
    }
}
