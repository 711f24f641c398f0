/*
 * Turns a map position into an address off the UI thread and posts the result on the event bus.
 * The platform Geocoder, created on the UI thread in onPreExecute, is tried first. When it is
 * absent or throws an IOException, fallback asks the Google web geocoding API. onPostExecute
 * stamps a found address with the requested coordinates, or posts an empty event when nothing was
 * found.
 */
package com.valbevel.android.jobs;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.google.ReverseGeocodeFinishedEvent;
import com.valbevel.android.network.requests.google.ReverseGeocodeRequest;
import com.valbevel.android.network.responses.google.ReverseGeocodeResponse;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class ReverseGeocodeAsyncTask extends AsyncTask<LatLng, Void, Address> {

    private Geocoder mGeocoder;
    private LatLng mPosition;

    // Resolves the position through the Google web API when the platform geocoder is unavailable or fails
    private Address fallback(LatLng position) {
        // Skips the network call once the task has been cancelled.
        if (isCancelled()) {
            return null;
        }

        String key = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.google_web_api_key);
        ReverseGeocodeRequest request = new ReverseGeocodeRequest(key, position);
        try {
            ReverseGeocodeResponse response = ApplicationController.getInstance().getGoogleApi().reverseGeocode(request.toMap());
            // Only the first address is used; a null or empty list, like any exception from the
            // call, yields null.
            if (response.addresses != null && response.addresses.size() != 0){
                return response.addresses.get(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    protected Address doInBackground(LatLng... latLngs) {
        // Only the first argument is used. A null position ends with the empty event and leaves
        // mPosition unset, and onPostExecute never reads it then because the address is null.
        if (latLngs[0] == null) {
            return null;
        }

        mPosition = latLngs[0];

        if (!Geocoder.isPresent()) {
            return fallback(mPosition);
        }

        try {
            List<Address> addresses = mGeocoder.getFromLocation(mPosition.latitude, mPosition.longitude, 1);
            // An empty result returns null without trying the fallback; only an IOException falls
            // back.
            if (addresses != null && addresses.size() >= 1) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            return fallback(mPosition);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Address address) {
        if (isCancelled()) {
            return;
        }

        if (address != null) {
            // The address carries the requested position rather than the geocoder's, so
            // subscribers see the point that was asked about.
            address.setLatitude(mPosition.latitude);
            address.setLongitude(mPosition.longitude);
            ApplicationController.getInstance().getBus().post(new ReverseGeocodeFinishedEvent(address));
        } else {
            ApplicationController.getInstance().getBus().post(new ReverseGeocodeFinishedEvent());
        }


    }

    @Override
    protected void onPreExecute() {
        mGeocoder = new Geocoder(ApplicationController.getInstance().getApplicationContext());
    }

}
