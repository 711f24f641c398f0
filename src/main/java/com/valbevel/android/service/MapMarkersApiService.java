/*
 * Turns the explore feed for a map area into map markers keyed by position. getMapMarkersWithDelay
 * fetches the first page of up to 50 results. mapExploreResponseToSearchResponse then sorts each
 * product group into a store or a request, and getMarkers builds one MarkerBundle per store and
 * per request after the given delay. A single MarkerView, created with the service, draws the
 * marker bitmap for every store, while all request markers share one lazily decoded icon. Results
 * are delivered on the Android main thread.
 */
package com.valbevel.android.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.jobs.background.MarkerBundle;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.ExploreMapRequest;
import com.valbevel.android.network.responses.core.GetExploreProductsResponse;
import com.valbevel.android.network.responses.core.MapSearchResponse;
import com.valbevel.android.ui.views.MarkerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MapMarkersApiService {
    /**
     * Reused for every store marker, so each drawing is copied into its own bitmap before the next
     * store is drawn.
     */
    private MarkerView markerView;
    /**
     * Cached request icon, decoded on first use and then handed to every request marker.
     */
    private Bitmap requestBitmap;
    /**
     * Caps the products attached to a store marker; the marker's total count still uses the full
     * list.
     */
    private static final int MAX_PRODUCTS_PER_STORE = 10;

    public MapMarkersApiService(Context context) {
        markerView = new MarkerView(context);
    }

    /**
     * Each value of response.stores is one group of products, and only its first product decides
     * the kind. A request product yields a Request whose requester is that product's explore user;
     * any other yields a Store filled from that product's address, logo, id, name, location and
     * category. Empty groups are skipped, so three groups with one empty give two entries.
     */
    final MapSearchResponse mapExploreResponseToSearchResponse(final GetExploreProductsResponse response) {
        MapSearchResponse mapSearchResponse = new MapSearchResponse();
        mapSearchResponse.stores = new ArrayList<>();
        mapSearchResponse.requests = new ArrayList<>();
        for (List<Product> productList : response.stores.values()) {
            if (!productList.isEmpty()) {
                Product product = productList.get(0);
                if (product.isRequest()) {
                    Request request = new Request(product);
                    request.requester = product.exploreUser;
                    mapSearchResponse.requests.add(request);
                } else {
                    Store store = new Store();
                    store.realmSet$address1(product.realmGet$address1());
                    store.realmSet$address2(product.realmGet$address2());
                    store.realmSet$logo(product.exploreStoreLogo);
                    store.realmSet$id(product.realmGet$store_id());
                    store.realmSet$store_name(product.exploreStoreName);
                    store.realmSet$location(product.location);
                    store.realmSet$category(product.category_info);
                    // The response reads each group as a RealmList.
                    store.realmSet$products((RealmList) productList);
                    store.realmSet$asBusiness(true);
                    mapSearchResponse.stores.add(store);
                }
            }
        }

        return mapSearchResponse;
    }

    private Bitmap getRequestBitmap() {
        if (requestBitmap == null) {
            requestBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_request);
        }
        return requestBitmap;
    }

    private Resources getResources() {
        return ApplicationController.getInstance().getResources();
    }

    /**
     * Wrapped in defer so the bitmaps are drawn at subscription, not when the Observable is built;
     * in getMapMarkersWithDelay that happens after the delay.
     */
    final Observable<Map<LatLng, MarkerBundle>> getMarkers(final MapSearchResponse response) {
        return Observable.defer(() -> {
            // Keyed by LatLng, so a later marker at the same position replaces an earlier one.
            // Requests are added after stores, so a request at a store's position wins.
            Map<LatLng, MarkerBundle> output = new ArrayMap<>();
            for (Store store : response.stores) {
                MarkerBundle markerBundle = new MarkerBundle();

                if (!store.hasProducts()) {
                    break;
                }

                if (store.isBusiness()) {
                    markerBundle.store = store;
                    // copy gives each bundle its own immutable ARGB_8888 bitmap, separate from
                    // what the shared MarkerView draws next.
                    markerBundle.bitmap = generateProductBitmap(store, markerView).copy(Bitmap.Config.ARGB_8888, false);
                    markerBundle.isBusiness = true;
                    // Counts all products, including those beyond the cap applied below.
                    markerBundle.totalProducts = store.getProducts().size();
                    markerBundle.businessName = store.getShopName();
                    if (store.hasStoreLogo()) {
                        markerBundle.image = store.realmGet$logo();
                    } else {
                        // An empty string, not null, when the store has no logo.
                        markerBundle.image = "";
                    }
                } else {
                    markerBundle.isBusiness = false;
                    markerBundle.store = null;
                    markerBundle.bitmap = (generateProductBitmap(store, markerView)).copy(Bitmap.Config.ARGB_8888, false);
                }

                // The marker sits at the first product's location, the same product the bitmap was
                // drawn from.
                markerBundle.location = (store.realmGet$products().get(0)).location.toLatLng();
                // A view over at most the first ten products, e.g. a store with 14 products keeps
                // indexes 0 to 9.
                markerBundle.products = (store.getProducts().subList(0, Math.min(store.getProducts().size(), MAX_PRODUCTS_PER_STORE)));

                output.put(markerBundle.location, markerBundle);
            }

            for (Request request : response.requests) {
                MarkerBundle markerBundle = new MarkerBundle();
                markerBundle.request = request;
                markerBundle.bitmap = getRequestBitmap();
                markerBundle.businessName = request.requester.getName();
                markerBundle.image = request.requester.getPicture();
                markerBundle.isRequest = true;
                markerBundle.location = request.location.toLatLng();
                output.put(markerBundle.location, markerBundle);
            }

            return Observable.just(output);
        });
    }

    /**
     * Draws the store's first product into the given MarkerView and returns its bitmap; returns
     * null when the store has no products.
     */
    private Bitmap generateProductBitmap(Store store, MarkerView markerView) {
        if (!store.hasProducts()) {
            return null;
        }

        markerView.setProduct( (store.realmGet$products().get(0)));
        return markerView.getBitmap();
    }

    public Observable<Map<LatLng, MarkerBundle>> getMapMarkersWithDelay(LatLngBounds latLngBounds, Filter filter, int delay, TimeUnit timeunit) {
        ExploreMapRequest request = new ExploreMapRequest(latLngBounds, filter);
        // Always requests page 1 of 50 with caching off, so each call goes to the network; delay
        // postpones marker building, and observeOn moves delivery to the main thread.
        return ApplicationController.getInstance().getCoreApi()
                .getExploreFeed(1, 50, request.toMap(), Cache.useCache(false))
                .map(this::mapExploreResponseToSearchResponse)
                .delay(delay, timeunit)
                .flatMap(this::getMarkers)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
