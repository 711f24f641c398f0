// Stand-in for com.commonsware.cwac.camera.CameraView (CWAC-Camera).
// There is no camera here: the view is a plain dark preview area, always previewing, without
// auto-focus. Captures are made by the CameraFragment stand-in.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public boolean isAutoFocusing;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * There is no focus to set.
     */
    public void autoFocus() {
    }

    public void cancelAutoFocus() {
    }

    public boolean isAutoFocusAvailable() {
        return false;
    }

    public boolean inPreview() {
        return true;
    }

    public void setAutoFocusArea(Rect area) {
    }
}
