// Stand-in for com.androidmapsextensions.OnMapReadyCallback (Android Maps Extensions, obfuscated as
// com.androidmapsextensions.g).
package com.androidmapsextensions;

public interface g {

    void onMapReady(c_2 map);
}
