/*
 * Shows one store location on a map with its two address lines and offers turn-by-turn navigation
 * to it. Callers launch it through startActivity, which packs the center and addresses into Intent
 * extras keyed by the Extras constants. onCreate reads them back into fields, fills the text views
 * and passes the MapView to BaseMapActivity through setMapView. Once the map is ready,
 * onGoogleMapReady places a single marker at center and moves the camera there. Both
 * onGoogleMapReady and goToGoogleMaps read center, so both rely on the center extra having been
 * supplied.
 */
package com.valbevel.android.ui.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidmapsextensions.MapView;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.valbevel.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MapStoreLocationActivity extends BaseMapActivity {

    @Bind(R.id.mapView) MapView mapView;
    @Bind(R.id.map_txt_address1) TextView txtAddress1;
    @Bind(R.id.map_txt_address2) TextView txtAddress2;

    private LatLng center;
    private String address1;
    private String address2;

    /**
     * LatLng is Parcelable, which lets it travel as an extra and be read back with getParcelable.
     */
    public static void startActivity(Context context, LatLng center, String address1, String address2) {
        Intent intent = new Intent(context, MapStoreLocationActivity.class);
        intent.putExtra(Extras.center, center);
        intent.putExtra(Extras.address1, address1);
        intent.putExtra(Extras.address2, address2);
        context.startActivity(intent);
    }

    @OnClick(R.id.go_to_maps)
    public void goToGoogleMaps() {
        // Builds a navigation URI such as google.navigation:q=45.5,-73.6 from the stored center,
        // and pins the intent to the Google Maps package so no other app handles it.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + center.latitude + "," + center.longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when no installed activity accepts the intent, so a toast
        // is shown instead of calling startActivity, which would throw ActivityNotFoundException.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            Toast.makeText(this, "Google Maps not available", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.img_map_back) public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_map_store_location);
        ButterKnife.bind(this);

        // Comes after ButterKnife.bind so mapView is already set when passed on.
        setMapView(mapView, savedInstanceState);

        Intent intent = getIntent();
        // With no extras the three fields stay null: both text views get empty text and center
        // remains null.
        if (intent.getExtras() != null) {
            center = intent.getExtras().getParcelable(Extras.center);
            address1 = intent.getExtras().getString(Extras.address1);
            address2 = intent.getExtras().getString(Extras.address2);
        }

        txtAddress1.setText(address1);
        txtAddress2.setText(address2);
    }

    @Override
    public void onGoogleMapReady(GoogleMap googleMap) {

        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        MarkerOptions markerOptions = new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.map));

        googleMap.addMarker(markerOptions);

        // Zoom 16 puts the camera close in on the single marker.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(center, 16.0F));
    }

    /**
     * Keys carry the class name as a prefix so they stay distinct from other extras in the same
     * Intent.
     */
    interface Extras {
        String center = "MapStoreLocationActivity.center";
        String address1 = "MapStoreLocationActivity.address1";
        String address2 = "MapStoreLocationActivity.address2";
    }
}
