// Stand-in for com.commonsware.cwac.camera.CameraHostProvider (CWAC-Camera, obfuscated as
// com.commonsware.cwac.camera.c_2): an activity that supplies the camera host.
package com.commonsware.cwac.camera;

public interface c_2 {

    b_2 getCameraHost();
}
