package com.valbevel.android.ui.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.androidmapsextensions.c_2;
import com.androidmapsextensions.e_2;
import com.valbevel.android.R;

/**
 * Info window adapter whose window is always the empty_marker_window layout, with no per-marker
 * content.
 */
public class EmptyMapWindowAdapter implements c_2.b_2 {

    private Context context;


    public EmptyMapWindowAdapter(Context context) {
        this.context = context;
    }


    @Override
    public View getInfoContents(e_2 marker) {
        return null;
    }


    @Override
    public View getInfoWindow(e_2 marker) {
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        return ((Activity) context).getLayoutInflater().inflate(R.layout.empty_marker_window, null);
    }
}
