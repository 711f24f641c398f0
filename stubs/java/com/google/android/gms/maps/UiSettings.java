// Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps): which controls a
// map shows. The stand-in map draws no controls, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
