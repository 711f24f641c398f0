// Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (ReactiveLocation for
// RxJava 1). Like the real one it asks the fused location provider, here the stand-in of
// com.google.android.gms.location: the device's location is the system property valbevel.location,
// and the location settings always satisfy the request.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import rx.Observable;
import rx.functions.Func0;

public class ReactiveLocationProvider {

    public ReactiveLocationProvider(Context context) {
    }

    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(new Func0<Observable<Location>>() {
            @Override
            public Observable<Location> call() {
                return Observable.just(LocationServices.FusedLocationApi.getLastLocation((GoogleApiClient) null));
            }
        });
    }

    /**
     * One update, the device's location.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return getLastKnownLocation();
    }

    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest request) {
        return Observable.just(new LocationSettingsResult(new Status(0)));
    }
}
