// Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps; its obfuscated name
// does not appear in the code): which controls a map shows. The stand-in map draws no controls, so
// the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public UiSettings() {
    }

    /**
     * setZoomControlsEnabled(boolean)
     */
    public void a(boolean enabled) {
    }

    /**
     * setMyLocationButtonEnabled(boolean)
     */
    public void b(boolean enabled) {
    }
}
