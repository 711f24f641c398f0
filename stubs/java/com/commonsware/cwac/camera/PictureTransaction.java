// Stand-in for com.commonsware.cwac.camera.PictureTransaction (CWAC-Camera): one picture being taken.
package com.commonsware.cwac.camera;

public class PictureTransaction {
}
