// Stand-in for com.androidmapsextensions.Marker (Android Maps Extensions, obfuscated as
// com.androidmapsextensions.e_2). On the stand-in map a marker is a small text view, labelled with
// its title (or its position), placed where the camera shows its position; a click on it is a
// marker click.
package com.androidmapsextensions;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class e_2 {

    private final c_2 map;
    private final LatLng position;
    private final String title;
    private final Object data;
    final TextView view;

    e_2(c_2 map, f_2 options, TextView view) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.data = options.data;
        this.view = view;
        view.setText(title != null ? title : position.latitude + "," + position.longitude);
        view.setTag(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e_2.this.map.onMarkerClick(e_2.this);
            }
        });
    }

    /**
     * getData()
     */
    public Object a() {
        return data;
    }

    /**
     * setIcon(BitmapDescriptor): the stand-in marker shows its title, not an icon.
     */
    public void a(BitmapDescriptor icon) {
    }

    /**
     * getPosition()
     */
    public LatLng b() {
        return position;
    }

    /**
     * remove()
     */
    public void c() {
        map.removeMarker(this);
    }

    /**
     * showInfoWindow(): the stand-in map draws no info windows.
     */
    public void d() {
    }
}
