// Stand-in for com.androidmapsextensions.GoogleMap (Android Maps Extensions, obfuscated as
// com.androidmapsextensions.c_2) and its listener types. No map tiles can be had here: the map keeps
// its camera (center and zoom) and its markers, which its MapView shows as small text views. Camera
// moves take effect at once; the camera listeners hear of them on the main thread afterwards, as
// with the real map. A click on the map view is a map click at the camera's center. The visible
// region is worked out from the camera and the view's size, and the device's location is the
// system property valbevel.location.
package com.androidmapsextensions;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<com.androidmapsextensions.e_2> markers = new ArrayList<>();
    private LatLng target = new LatLng(0.0D, 0.0D);
    private float zoom = 2.0F;
    private boolean myLocationEnabled;

    private c_3 cameraChangeListener;
    private d_2 cameraIdleListener;
    private f_2 cameraMoveListener;
    private g cameraMoveStartedListener;
    private h mapClickListener;
    private i markerClickListener;

    c_2(MapView mapView) {
        this.mapView = mapView;
    }

    float getZoom() {
        return zoom;
    }

    List<com.androidmapsextensions.e_2> getMarkers() {
        return markers;
    }

    /**
     * getCameraPosition()
     */
    public CameraPosition a() {
        return new CameraPosition(target);
    }

    /**
     * setMyLocationEnabled(boolean)
     */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * getMyLocation(): the device's location while the my-location layer is on, else null.
     */
    public Location b() {
        return myLocationEnabled
                ? com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation((com.google.android.gms.common.api.GoogleApiClient) null) : null;
    }

    /**
     * getProjection()
     */
    public Projection c() {
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : 256;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : 256;
        double degreesPerPixel = 360.0D / (256.0D * Math.pow(2.0D, zoom));
        double lngSpan = Math.min(359.0D, width * degreesPerPixel);
        double latSpan = Math.min(170.0D, height * degreesPerPixel * Math.cos(Math.toRadians(target.latitude)));
        double south = Math.max(-85.0D, target.latitude - latSpan / 2.0D);
        double north = Math.min(85.0D, target.latitude + latSpan / 2.0D);
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, target.longitude - lngSpan / 2.0D),
                new LatLng(north, target.longitude + lngSpan / 2.0D));
        return new Projection(new VisibleRegion(bounds));
    }

    /**
     * getUiSettings()
     */
    public UiSettings d() {
        return uiSettings;
    }

    /**
     * moveCamera(CameraUpdate)
     */
    public void b(com.google.android.gms.maps.CameraUpdate update) {
        moveTo(update, null);
    }

    /**
     * animateCamera(CameraUpdate)
     */
    public void a(com.google.android.gms.maps.CameraUpdate update) {
        moveTo(update, null);
    }

    /**
     * animateCamera(CameraUpdate, durationMs, CancelableCallback)
     */
    public void a(com.google.android.gms.maps.CameraUpdate update, int durationMs, a_2 callback) {
        moveTo(update, callback);
    }

    private void moveTo(com.google.android.gms.maps.CameraUpdate update, final a_2 callback) {
        if (update.getTarget() != null) {
            target = update.getTarget();
        }
        if (update.getZoom() != null) {
            zoom = update.getZoom();
        }
        mapView.placeMarkers(markers);
        final CameraPosition position = a();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveStartedListener != null) {
                    // REASON_DEVELOPER_ANIMATION
                    cameraMoveStartedListener.onCameraMoveStarted(3);
                }
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    /**
     * addMarker(MarkerOptions)
     */
    public com.androidmapsextensions.e_2 a(com.androidmapsextensions.f_2 options) {
        TextView view = new TextView(mapView.getContext());
        com.androidmapsextensions.e_2 marker = new com.androidmapsextensions.e_2(this, options, view);
        markers.add(marker);
        mapView.addView(view);
        mapView.placeMarkers(markers);
        return marker;
    }

    void removeMarker(com.androidmapsextensions.e_2 marker) {
        markers.remove(marker);
        mapView.removeView(marker.view);
    }

    void onMapClick() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(target);
        }
    }

    void onMarkerClick(com.androidmapsextensions.e_2 marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            // The default: center the camera on the marker.
            a(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.b()));
        }
    }

    /**
     * setInfoWindowAdapter(InfoWindowAdapter): the stand-in map draws no info windows.
     */
    public void a(b_2 adapter) {
    }

    /**
     * setOnCameraChangeListener
     */
    public void a(c_3 listener) {
        cameraChangeListener = listener;
    }

    /**
     * setOnCameraIdleListener
     */
    public void a(d_2 listener) {
        cameraIdleListener = listener;
    }

    /**
     * setOnCameraMoveCanceledListener: camera moves here are never canceled.
     */
    public void a(e_2 listener) {
    }

    /**
     * setOnCameraMoveListener
     */
    public void a(f_2 listener) {
        cameraMoveListener = listener;
    }

    /**
     * setOnCameraMoveStartedListener
     */
    public void a(g listener) {
        cameraMoveStartedListener = listener;
    }

    /**
     * setOnMapClickListener
     */
    public void a(h listener) {
        mapClickListener = listener;
    }

    /**
     * setOnMarkerClickListener
     */
    public void a(i listener) {
        markerClickListener = listener;
    }

    /**
     * GoogleMap.CancelableCallback
     */
    public interface a_2 {
        void onFinish();
    }

    /**
     * GoogleMap.InfoWindowAdapter
     */
    public interface b_2 {
        View getInfoWindow(com.androidmapsextensions.e_2 marker);

        View getInfoContents(com.androidmapsextensions.e_2 marker);
    }

    /**
     * GoogleMap.OnCameraChangeListener
     */
    public interface c_3 {
        void onCameraChange(CameraPosition position);
    }

    /**
     * GoogleMap.OnCameraIdleListener
     */
    public interface d_2 {
        void onCameraIdle();
    }

    /**
     * GoogleMap.OnCameraMoveCanceledListener
     */
    public interface e_2 {
        void onCameraMoveCanceled();
    }

    /**
     * GoogleMap.OnCameraMoveListener
     */
    public interface f_2 {
        void onCameraMove();
    }

    /**
     * GoogleMap.OnCameraMoveStartedListener
     */
    public interface g {
        void onCameraMoveStarted(int reason);
    }

    /**
     * GoogleMap.OnMapClickListener
     */
    public interface h {
        void onMapClick(LatLng point);
    }

    /**
     * GoogleMap.OnMarkerClickListener
     */
    public interface i {
        boolean onMarkerClick(com.androidmapsextensions.e_2 marker);
    }
}
