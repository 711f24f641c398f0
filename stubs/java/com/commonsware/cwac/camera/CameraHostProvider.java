// Stand-in for com.commonsware.cwac.camera.CameraHostProvider (CWAC-Camera): an activity that supplies the camera host.
package com.commonsware.cwac.camera;

public interface CameraHostProvider {

    CameraHost getCameraHost();
}
