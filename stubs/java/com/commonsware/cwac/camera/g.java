// Stand-in for com.commonsware.cwac.camera.PictureTransaction (CWAC-Camera, obfuscated as
// com.commonsware.cwac.camera.g): one picture being taken.
package com.commonsware.cwac.camera;

public class g {
}
