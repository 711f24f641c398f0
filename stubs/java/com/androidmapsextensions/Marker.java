// Stand-in for com.androidmapsextensions.Marker (Android Maps Extensions). On the stand-in map a
// marker is a small text view, labelled with its title (or its position), placed where the camera
// shows its position; a click on it is a marker click.
package com.androidmapsextensions;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final Object data;
    final TextView view;

    Marker(GoogleMap map, MarkerOptions options, TextView view) {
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
                Marker.this.map.onMarkerClick(Marker.this);
            }
        });
    }

    public Object getData() {
        return data;
    }

    /**
     * The stand-in marker shows its title, not an icon.
     */
    public void setIcon(BitmapDescriptor icon) {
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        map.removeMarker(this);
    }

    /**
     * The stand-in map draws no info windows.
     */
    public void showInfoWindow() {
    }
}
