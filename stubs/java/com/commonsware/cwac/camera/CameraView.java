// Stand-in for com.commonsware.cwac.camera.CameraView (CWAC-Camera; several members obfuscated).
// There is no camera here: the view is a plain dark preview area, always previewing, without
// auto-focus. Captures are made by the CameraFragment stand-in (a_2).
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    /**
     * isAutoFocusing
     */
    public boolean a;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * autoFocus(): there is no focus to set.
     */
    public void g() {
    }

    /**
     * cancelAutoFocus()
     */
    public void h() {
    }

    /**
     * isAutoFocusAvailable()
     */
    public boolean i() {
        return false;
    }

    /**
     * inPreview()
     */
    public boolean j() {
        return true;
    }

    public void setAutoFocusArea(Rect area) {
    }
}
