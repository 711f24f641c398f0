// Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (ReactiveLocation for
// RxJava 1, obfuscated as pl.a.a.a.a_2). Like the real one it asks the fused location provider,
// here the stand-in of com.google.android.gms.location: the device's location is the system
// property valbevel.location, and the location settings always satisfy the request.
package pl.a.a.a;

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

public class a_2 {

    public a_2(Context context) {
    }

    /**
     * getLastKnownLocation()
     */
    public Observable<Location> a() {
        return Observable.defer(new Func0<Observable<Location>>() {
            @Override
            public Observable<Location> call() {
                return Observable.just(LocationServices.FusedLocationApi.getLastLocation((GoogleApiClient) null));
            }
        });
    }

    /**
     * getUpdatedLocation(LocationRequest): one update, the device's location.
     */
    public Observable<Location> a(LocationRequest request) {
        return a();
    }

    /**
     * checkLocationSettings(LocationSettingsRequest)
     */
    public Observable<LocationSettingsResult> a(LocationSettingsRequest request) {
        return Observable.just(new LocationSettingsResult(new Status(0)));
    }
}
