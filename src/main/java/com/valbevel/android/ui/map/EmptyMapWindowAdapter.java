/*
 * Replaces the info window of every marker with the empty_marker_window layout, inflated from the
 * host activity. The context must be an Activity, or the cast in getInfoWindow fails.
 */
package com.valbevel.android.ui.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.valbevel.android.R;

public class EmptyMapWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;


    public EmptyMapWindowAdapter(Context context) {
        this.context = context;
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        return ((Activity) context).getLayoutInflater().inflate(R.layout.empty_marker_window, null);
    }
}
