/*
 * Loads map markers for whatever region the view shows and hands them back to the view. On resume
 * it subscribes to the view's bounds stream, waits until 250 ms pass with no new bounds, then asks
 * MapMarkersApiService for markers in those bounds with the current filters and a 300 ms delay.
 * switchMap drops a pending request as soon as newer bounds arrive, so only the latest region's
 * markers reach showMarkers. The subscription is handed to addSubscription from BasePresenter.
 */
package com.valbevel.android.ui.map;

import android.content.Context;

import com.valbevel.android.jobs.background.MarkerBundle;
import com.valbevel.android.models.Filter;
import com.valbevel.android.service.MapMarkersApiService;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MapProductsPresenter extends BasePresenter<MapProductsPresenter.View> {
    private MapMarkersApiService apiService;

    public MapProductsPresenter(Context context) {
        apiService = new MapMarkersApiService(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Wait 250 ms for the map bounds to settle before loading markers for them
        addSubscription(getView().getLatLngBoundsObservable()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .switchMap(bounds -> apiService.getMapMarkersWithDelay(
                        bounds,
                        getView().getFilters(),
                        300,
                        TimeUnit.MILLISECONDS)
                )
                .doOnError(e -> {
                    // Each upstream error is reported and shown here; retry() below then
                    // resubscribes to the bounds stream, so loading resumes on the next bounds
                    // change.
                    Bugsnag.notify(e);
                    com.orhanobut.logger.Logger.d(e.toString());
                    getView().showError();
                })
                .retry()
                .subscribe(
                        markers -> getView().showMarkers(markers),
                        e -> {
                            Bugsnag.notify(e);
                            com.orhanobut.logger.Logger.d(e.toString());
                            getView().showError();
                        }
                )
        );
    }

    public interface View {
        Observable<LatLngBounds> getLatLngBoundsObservable();

        void showMarkers(Map<LatLng, MarkerBundle> markerBundles);

        void showError();

        /**
         * Read when each request is built, so a filter change applies from the next bounds
         * emission onward.
         */
        Filter getFilters();
    }
}
