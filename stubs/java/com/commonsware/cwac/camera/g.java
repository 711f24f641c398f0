// Stand-in for com.commonsware.cwac.camera.PictureTransaction (CWAC-Camera, obfuscated as
// com.commonsware.cwac.camera.g): one picture being taken, with the host that saves it.
package com.commonsware.cwac.camera;

public class g {

    private final b_2 host;

    public g(b_2 host) {
        this.host = host;
    }

    /**
     * getHost()
     */
    public b_2 a() {
        return host;
    }
}
