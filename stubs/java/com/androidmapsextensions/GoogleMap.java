// Stand-in for com.androidmapsextensions.GoogleMap (Android Maps Extensions) and its listener types.
// No map tiles can be had here: the map keeps its camera (center and zoom) and its markers, which
// its MapView shows as small text views. Camera moves take effect at once; the camera listeners hear
// of them on the main thread afterwards, as with the real map. A click on the map view is a map
// click at the camera's center. The visible region is worked out from the camera and the view's
// size, and the device's location is the system property valbevel.location.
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

public class GoogleMap {

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<com.androidmapsextensions.Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0.0D, 0.0D);
    private float zoom = 2.0F;
    private boolean myLocationEnabled;

    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    float getZoom() {
        return zoom;
    }

    List<com.androidmapsextensions.Marker> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * The device's location while the my-location layer is on, else null.
     */
    public Location getMyLocation() {
        return myLocationEnabled
                ? com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation((com.google.android.gms.common.api.GoogleApiClient) null) : null;
    }

    public Projection getProjection() {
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

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(com.google.android.gms.maps.CameraUpdate update) {
        moveTo(update, null);
    }

    public void animateCamera(com.google.android.gms.maps.CameraUpdate update) {
        moveTo(update, null);
    }

    public void animateCamera(com.google.android.gms.maps.CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveTo(update, callback);
    }

    private void moveTo(com.google.android.gms.maps.CameraUpdate update, final CancelableCallback callback) {
        if (update.getTarget() != null) {
            target = update.getTarget();
        }
        if (update.getZoom() != null) {
            zoom = update.getZoom();
        }
        mapView.placeMarkers(markers);
        final CameraPosition position = getCameraPosition();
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

    public com.androidmapsextensions.Marker addMarker(com.androidmapsextensions.MarkerOptions options) {
        TextView view = new TextView(mapView.getContext());
        com.androidmapsextensions.Marker marker = new com.androidmapsextensions.Marker(this, options, view);
        markers.add(marker);
        mapView.addView(view);
        mapView.placeMarkers(markers);
        return marker;
    }

    void removeMarker(com.androidmapsextensions.Marker marker) {
        markers.remove(marker);
        mapView.removeView(marker.view);
    }

    void onMapClick() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(target);
        }
    }

    void onMarkerClick(com.androidmapsextensions.Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            // The default: center the camera on the marker.
            animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    /**
     * The stand-in map draws no info windows.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /**
     * Camera moves here are never canceled.
     */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(com.androidmapsextensions.Marker marker);

        View getInfoContents(com.androidmapsextensions.Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(com.androidmapsextensions.Marker marker);
    }
}
