/*
 * Shows products, stores and requests as markers on a map, plus a details panel for the tapped
 * marker. Every camera move not caused by a marker tap, and every applied filter, pushes the
 * visible bounds into publishSubject. That subject is handed out through
 * getLatLngBoundsObservable, and the current filter through getFilters; showMarkers and showError
 * are the view callbacks for the results. showMarkers reconciles the map against each result set,
 * keeping mCurrentMarkers and markerData keyed by the same LatLng positions. A marker tap looks up
 * its metadata by position, fills either the product pager or the request card, and swaps marker
 * icons between visited and left states.
 */
package com.valbevel.android.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidmapsextensions.MapView;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.background.MarkerBundle;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.main.ProductsPagerAdapter;
import com.valbevel.android.ui.post.CategoriesIconMapper;
import com.valbevel.android.ui.search.AutoCompleteActivity;
import com.valbevel.android.ui.views.FiltersView;
import com.valbevel.android.ui.views.MarkerView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

import rx.subjects.PublishSubject;

public class MapProductsActivity extends BaseMapActivity implements
        LocationProvider.LocationCallbacks,
        MapProductsPresenter.View {

    /**
     * Values of SelectedMarkerData.type: gotoStore opens a user profile for USER and a store page
     * for STORE.
     */
    public static final int USER = 0;
    public static final int STORE = 4;

    /**
     * Duration in milliseconds of the camera pan toward a tapped marker.
     */
    public static final int PAN_TIME = 350;
    /**
     * Emits visible map bounds on each user camera move and each filter apply. It is created in
     * onCreate and returned as-is by getLatLngBoundsObservable.
     */
    private PublishSubject<LatLngBounds> publishSubject;
    private LocationProvider locationProvider;
    private MapProductsPresenter presenter;
    private ProductsPagerAdapter adapter;

    /**
     * One view reused to draw both visited and left marker icons; getMarkerView creates it on
     * first use.
     */
    private MarkerView markerView;

    /**
     * Null until onGoogleMapReady runs; the find-me handler and handleNewLocation check for that.
     */
    private GoogleMap map;

    @Bind(R.id.base_toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.map_business_details)
    RelativeLayout layoutBusinessInfo;
    @Bind(R.id.map_business_name)
    TextView txtBusinessName;
    @Bind(R.id.map_img_logo)
    RoundedImageView imgStoreLogo;
    @Bind(R.id.map_business_numResults)
    TextView txtNumberResults;

    @Bind(R.id.map_products_pager)
    ViewPager pagerProducts;
    @Bind(R.id.map_products_indicator)
    CircleIndicator pagerIndicator;

    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.map_layout_request)
    RelativeLayout layoutRequest;
    @Bind(R.id.map_txt_requestName)
    TextView txtRequestName;
    @Bind(R.id.map_txt_requestDescription)
    TextView txtRequestDescription;
    @Bind(R.id.map_txt_requestDate)
    TextView txtRequestDate;

    @Bind(R.id.map_fab_findMe)
    FloatingActionButton fabFindMe;

    @Bind(R.id.map_filters)
    FiltersView filtersView;

    @BindString(R.string.requested_prefix)
    String requestedPrefix;

    @BindString(R.string.transition_filter_autocomplete)
    String transitionAutocomplete;

    /**
     * mCurrentMarkers and markerData share keys. showMarkers puts each position into both, and
     * trimUnusedResults removes it from both.
     */
    private Map<LatLng, Marker> mCurrentMarkers;
    private Map<String, Integer> mCategoryMapper;
    private Map<LatLng, MarkerMetaData> markerData = new ArrayMap<>();
    /**
     * Set by a marker tap so the camera change from its pan neither refetches markers nor hides
     * the panel it just filled. It is cleared after every camera change.
     */
    private boolean wasCameraMovedByClick;
    /**
     * Holds the last camera target, or the first location fix if the camera has not moved yet.
     * onGoogleMapReady recenters on it, and handleNewLocation only acts while it is null.
     */
    private LatLng currentCenter = null;
    private SelectedMarkerData selectedMarkerData;
    /**
     * Id of the request shown on the card. It stays 0 until showRequest runs, and onRequestClick
     * treats 0 as nothing to open.
     */
    private int requestId;
    /**
     * Cleared by trimUnusedResults when its position drops out of the results.
     */
    private Marker mLastVisitedMarker; //every time you visit a marker save to set its original icon back
    private Filter filter = new Filter();

    private MarkerView getMarkerView() {
        if (markerView == null) {
            markerView = new MarkerView(this);
        }
        return markerView;
    }

    /**
     * Creates the adapter once and sends product taps to the product page, logging an event.
     * updateViewPager calls refresh on the adapter field directly, so it relies on this having run
     * first.
     */
    private PagerAdapter getProductsAdapter() {
        if (adapter == null) {
            adapter = new ProductsPagerAdapter(this);
            adapter.setOnItemClick(new ProductsPagerAdapter.OnItemClickListener() {
                @Override
                public void onProductClicked(Product product) {
                    BrowseActivity.browseProduct(MapProductsActivity.this, product);
                    com.flurry.android.FlurryAgent.logEvent(UserEvents.visitProductFromMap, UserEvents.isUserLoggedInParam());
                }
            });
        }

        return adapter;
    }

    private void hideBusinessInfo() {
        if (layoutBusinessInfo != null) {
            layoutBusinessInfo.setVisibility(View.GONE);
            imgStoreLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the product pager, its indicator and the business header, but not the request card.
     * Map taps and camera moves pair it with hideRequestsInfo.
     */
    private void hidePopupInfo() {

        if (pagerProducts != null) {
            pagerProducts.setVisibility(View.GONE);
        }

        if (pagerIndicator != null) {
            pagerIndicator.setVisibility(View.GONE);
        }

        hideBusinessInfo();
    }

    /**
     * Unlike the two hide methods above, this one has no null check on the view.
     */
    private void hideRequestsInfo() {
        layoutRequest.setVisibility(View.GONE);
    }

    /**
     * With nothing selected the tap does nothing. Otherwise, the type fixed by the
     * SelectedMarkerData constructor chooses between the store page and the user page.
     */
    @OnClick({R.id.map_business_name, R.id.map_img_logo})
    public void gotoStore() {
        if (selectedMarkerData != null) {
            if (selectedMarkerData.type == STORE) {
                BrowseActivity.browseStore(this, selectedMarkerData.storeId);
            } else if (selectedMarkerData.type == USER) {
                BrowseActivity.browseUser(this, selectedMarkerData.userId);
            }
        }
    }

    @OnClick(R.id.map_layout_request)
    public void onRequestClick() {
        if (requestId > 0) {
            BrowseActivity.browseRequest(this, requestId);
        }
    }

    /**
     * Swaps the pager for the request card. The pager becomes INVISIBLE rather than GONE, so it
     * keeps its space in the layout. The shared header shows the requester's name and picture,
     * with the result count blanked. The date is a relative span from creation to now at minute
     * granularity, inserted into the requestedPrefix format string.
     */
    private void showRequest(Request request) {

        requestId = request.id;

        pagerProducts.setVisibility(View.INVISIBLE);
        pagerIndicator.setVisibility(View.GONE);

        layoutRequest.setVisibility(View.VISIBLE);

        txtRequestName.setText(request.title);
        txtRequestDescription.setText(request.description);
        txtRequestDate.setText(String.format(requestedPrefix, DateUtils.getRelativeTimeSpanString(request.createdDate.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS)));

        txtBusinessName.setText(request.requester.realmGet$name());
        layoutBusinessInfo.setVisibility(View.VISIBLE);
        txtNumberResults.setText("");

        Picasso.with(this)
                .load(Resize.of(request.requester.getPicture()).thumb().build())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_circle_loading)
                .error(R.drawable.shape_circle_loading)
                .into(imgStoreLogo);

        imgStoreLogo.setVisibility(View.VISIBLE);

        //a click on the name or logo opens the requester's profile
        selectedMarkerData = new SelectedMarkerData(request.requester.getUserId());
    }

    /**
     * Starts the map with a shared-element transition for two views, each paired with its
     * transition name.
     */
    public static void startActivity(Activity activity, View mapFilterView, String filterAutoCompleteTransitionName, View slidingView, String slidingTransitionName) {
        activity.startActivity(new Intent(activity, MapProductsActivity.class),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair.create(mapFilterView, filterAutoCompleteTransitionName),
                        Pair.create(slidingView, slidingTransitionName))
                        .toBundle());
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MapProductsActivity.class));
    }

    /**
     * Removes every marker whose position is not among the new result keys, taking it off the map
     * and out of both maps, and returns the removed positions. Removal goes through the iterator
     * so the entry set stays valid during the loop. If the last visited marker was removed it is
     * forgotten, so the next tap does not try to restore its icon. Example: markers {A,B} with new
     * keys {B,C} removes A and returns [A].
     */
    private List<LatLng> trimUnusedResults(Set<LatLng> currentBoundsMarkers) {
        List<LatLng> trimmedMarkers = new ArrayList<>();
        if (mCurrentMarkers != null) {
            for (Iterator<Map.Entry<LatLng, Marker>> iterator = mCurrentMarkers.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<LatLng, Marker> markerEntry = iterator.next();
                if (!currentBoundsMarkers.contains(markerEntry.getKey())) {
                    trimmedMarkers.add(markerEntry.getKey());
                    markerData.remove(markerEntry.getKey());
                    markerEntry.getValue().remove();
                    iterator.remove();
                }
            }
            if (mLastVisitedMarker != null && trimmedMarkers.contains(mLastVisitedMarker.getPosition())) {
                mLastVisitedMarker = null;
            }
        }
        return trimmedMarkers;
    }


    /**
     * Shows the store header and selects the store for gotoStore. The singular string is used only
     * for exactly 1, so 1 gives "1 " plus R.string.result, while 0 or 3 give the number plus
     * R.string.results.
     */
    private void updateBusinessInfo(int storeId, String businessName, int totalResults) {
        selectedMarkerData = new SelectedMarkerData(storeId);

        layoutBusinessInfo.setVisibility(View.VISIBLE);
        imgStoreLogo.setVisibility(View.VISIBLE);
        txtBusinessName.setText(businessName);

        String resString = totalResults == 1 ?
                " " + getResources().getString(R.string.result) :
                " " + getResources().getString(R.string.results);
        txtNumberResults.setText(totalResults + resString);
    }

    /**
     * A null or empty list leaves the pager as it was. Otherwise the request card is hidden, the
     * pager returns to page 0, and the adapter is attached only the first time. The indicator is
     * re-linked so it reflects the new page count, and it is shown only for two or more products.
     */
    private void updateViewPager(List<Product> productList) {
        if (productList != null && productList.size() != 0) {
            layoutRequest.setVisibility(View.GONE);
            pagerProducts.setVisibility(View.VISIBLE);
            pagerProducts.setCurrentItem(0);

            if (pagerProducts.getAdapter() == null) {
                pagerProducts.setAdapter(getProductsAdapter());
            }
            adapter.refresh(productList);

            pagerIndicator.setViewPager(pagerProducts);

            if (productList.size() > 1) {
                pagerIndicator.setVisibility(View.VISIBLE);
            } else {
                pagerIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The layout must be set before ButterKnife binds, and binding must finish before toolbar,
     * toolbarTitle or filtersView are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_map_products);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
        setTitle("");
        toolbarTitle.setText(R.string.explore_map);

        presenter = new MapProductsPresenter(this);
        presenter.attachView(this);

        mCategoryMapper = CategoriesIconMapper.newMap();
        mCurrentMarkers = new HashMap<>();

        setMapView(mMapView, savedInstanceState);


        locationProvider = new LocationProvider(this, this);

        publishSubject = PublishSubject.create();

        // Fully expanding the filters clears the marker panel and hides the find-me button. The
        // collapsed and semi-expanded states bring the button back.
        filtersView.setOnFiltersExpandListener(new FiltersView.OnFiltersExpandListener() {
            @Override
            public void onFiltersCollapsed() {
                fabFindMe.show();
            }

            @Override
            public void onFiltersFullyExpanded() {
                fabFindMe.hide();
                hideBusinessInfo();
                hidePopupInfo();
            }

            @Override
            public void onFiltersSemiExpanded() {
                fabFindMe.show();
            }
        });

        // Applying filters stores them for getFilters and re-emits the current visible bounds, so
        // markers are fetched again for the same area with the new filter.
        filtersView.setOnFiltersApplyListener(filter -> {
            this.filter = filter;
            LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
            publishSubject.onNext(latLngBounds);
        });

        // Opens search with a shared-element transition on the keyword field.
        filtersView.setOnKeywordEditTextClickListener(v -> {
            Intent i = new Intent(this, AutoCompleteActivity.class);
            startActivityForResult(
                    i,
                    811,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, transitionAutocomplete).toBundle());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful autocomplete result is handled here: its term extra fills the keyword
        // field. Everything else goes to the parent.
        if (requestCode == RequestCodes.FILTER_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            String term = data.getStringExtra("AutoCompleteActivity.term");
            filtersView.setKeywordTerm(term);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The my-location layer is switched off before teardown, but only if the map ever became
        // ready.
        if (map != null) {
            map.setMyLocationEnabled(false);
        }

        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * The built-in zoom and my-location buttons are turned off; the find-me button set in onResume
     * does the recentering instead.
     */
    @Override
    public void onGoogleMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setInfoWindowAdapter(new EmptyMapWindowAdapter(this));

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hidePopupInfo();
                hideRequestsInfo();
            }
        });

        // Every camera change records the new center and collapses the filters. If the move was
        // not a marker pan, the new bounds are pushed out and the panel is hidden. The flag is
        // reset every time, so only the camera change after a tap is skipped.
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                currentCenter = cameraPosition.target;

                if (!wasCameraMovedByClick) {
                    LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    publishSubject.onNext(latLngBounds);
                    hidePopupInfo();
                    hideRequestsInfo();
                }
                wasCameraMovedByClick = false;
                filtersView.collapseFilters();
            }
        });

        // Covers a location fix that arrived before the map was ready, since handleNewLocation
        // cannot move a camera that does not exist yet.
        if (currentCenter != null) {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(currentCenter));
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentCenter, 15));
        }

        // Returning true consumes the tap, so the map's default marker handling is skipped; that
        // is why the info window is opened explicitly at the end.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                wasCameraMovedByClick = true;
                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()), PAN_TIME, null);

                // The lookup works because LatLng compares by coordinates, matching the key
                // showMarkers stored. A marker without metadata only gets the pan.
                MarkerMetaData metaData = markerData.get(marker.getPosition());

                if (metaData != null) {
                    if (metaData.isRequest()) {
                        showRequest(metaData.request);
                    } else if (metaData.isBusiness) {
                        updateBusinessInfo(metaData.storeId, metaData.businessName, metaData.totalProducts);
                        updateViewPager(metaData.products);
                    } else {
                        hideBusinessInfo();
                        updateViewPager(metaData.products);
                    }

                    String markerIconName = metaData.categoryIconName;

                    //show logo on category marker, reset original Icon on last visited marker
                    if (mLastVisitedMarker != null) {
                        // The previous marker is redrawn in its left state. Request markers get
                        // the plain request drawable; others are re-rendered through the shared
                        // MarkerView from their first product. Tapping the same marker twice first
                        // restores it and then marks it again.
                        MarkerView markerView = getMarkerView();
                        MarkerMetaData metaDataLast = markerData.get(mLastVisitedMarker.getPosition());

                        if (metaDataLast.isRequest()) {
                            mLastVisitedMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_request));
                        } else {
                            if (metaDataLast.products != null && !metaDataLast.products.isEmpty()) {
                                markerView.setProduct(metaDataLast.products.get(0));
                            }
                            markerView.leave();
                            mLastVisitedMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerView.getBitmap()));
                        }
                    }

                    //set illustration on new visited marker
                    if (metaData.isRequest()) {
                        // A non-request marker gets the visited rendering only when its category
                        // icon name is not empty. showMarkers fills that name from the store's
                        // category, or with "other" when there is no store.
                        marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_request_active));
                    } else if (StringUtils.isNotNullOrEmpty(markerIconName)) {
                        MarkerView markerView = getMarkerView();
                        if (metaData.products != null && !metaData.products.isEmpty()) {
                            markerView.setProduct(metaData.products.get(0));
                        }
                        markerView.visit();
                        marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerView.getBitmap()));
                    }

                    // Remembered so the next tap can restore its icon.
                    mLastVisitedMarker = marker;

                    // shopIcon holds the store image or, for requests, the requester picture, so
                    // one logo view serves both.
                    Picasso.with(MapProductsActivity.this)
                            .load(Resize.of(metaData.shopIcon).thumb().build())
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.shape_circle_loading)
                            .error(R.drawable.shape_circle_loading)
                            .into(imgStoreLogo);

                    marker.showInfoWindow();
                }
                return true;
            }
        });
    }

    @Override
    public void onGooglePlayServicesNotAvailable() {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed.
        Snackbar.make(mMapView, getResources().getString(R.string.err_install_play_services), Snackbar.LENGTH_INDEFINITE)
                .show();
    }

    /**
     * Only the first fix before any camera move counts. Once currentCenter is set, here or by a
     * camera change, later fixes leave the map alone. Without a ready map, the center is kept for
     * onGoogleMapReady.
     */
    @Override
    public void handleNewLocation(Location location) {
        com.orhanobut.logger.Logger.d("HANDLE NEW LOCATION 1");
        if (currentCenter == null) {
            currentCenter = new LatLng(location.getLatitude(), location.getLongitude());

            com.orhanobut.logger.Logger.d("HANDLE NEW LOCATION 2");
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (map != null) {
                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean processed;

        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                processed = true;
                break;

            default:
                processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    /**
     * Mirrors onResume: the find-me listener, location updates, the bus registration and the timed
     * event are released here and taken up again on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        fabFindMe.setOnClickListener(null);
        locationProvider.disconnect();
        presenter.onPause();
        ApplicationController.getInstance()
                .getBus()
                .unregister(this);
        com.flurry.android.FlurryAgent.endTimedEvent(UserEvents.visitMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recenters at zoom 15 on the map's own location fix. Nothing happens while the map or
        // that fix is missing.
        fabFindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map != null) {
                    Location location = map.getMyLocation();
                    if (location != null) {
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 15));

                    }
                }
            }
        });
        presenter.onResume();
        locationProvider.connect();
        ApplicationController.getInstance()
                .getBus()
                .register(this);
        // The trailing true starts a timed event, which onPause ends.
        com.flurry.android.FlurryAgent.logEvent(UserEvents.visitMap, UserEvents.isUserLoggedInParam(), true);
    }

    @Override
    public rx.Observable<LatLngBounds> getLatLngBoundsObservable() {
        return publishSubject;
    }

    @Override
    public void showError() {
        Toast.makeText(this, getResources().getString(R.string.err_map_markers), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reconciles the map with a result set keyed by position. Example: with markers at A and B and
     * results for B and C, A is trimmed, B is kept or replaced, and C gets a new marker and
     * metadata.
     */
    @Override
    public void showMarkers(Map<LatLng, MarkerBundle> markerBundleMap) {
        //if map moved, hide details
        hidePopupInfo();
        hideRequestsInfo();

        //remove any unused marker
        trimUnusedResults(markerBundleMap.keySet());

        for (Map.Entry<LatLng, MarkerBundle> markerBundleEntry : markerBundleMap.entrySet()) {
            //update MetaData if product id has changed
            if (mCurrentMarkers.containsKey(markerBundleEntry.getKey())) {
                MarkerMetaData existingData = markerData.get(markerBundleEntry.getKey());

                MarkerBundle markerBundle = markerBundleEntry.getValue();
                MarkerMetaData newData;

                // For a kept position, metadata is rebuilt the same way as for new markers below.
                // Requests use their requester, stores use the store and its category icon, and
                // anything else gets store id 0 and category "other".
                if (markerBundle.isRequest) {
                    newData = new MarkerMetaData(markerBundle.request.requester.realmGet$id(),
                            markerBundle.request.requester.getName(),
                            markerBundle.request.requester.getPicture(),
                            markerBundle.request);
                } else if (markerBundle.store != null) {
                    newData = new MarkerMetaData(markerBundle.store.realmGet$id(), markerBundle.products, markerBundle.isBusiness, markerBundle.businessName, markerBundle.totalProducts, markerBundle.image, markerBundle.store.realmGet$category().realmGet$icon());
                } else {
                    newData = new MarkerMetaData(0, markerBundle.products, markerBundle.isBusiness, markerBundle.businessName, markerBundle.totalProducts, markerBundle.image, "other");
                }
                //if data exists and is still for a request, update it
                if (existingData != null && existingData.request != null && newData.request != null) {
                    // The marker and its icon stay on the map; only the metadata is replaced.
                    markerData.put(markerBundleEntry.getKey(), newData);
                    continue;
                }
                //if data is not for request, update id if product is the same one
                if (existingData != null &&
                        existingData.products != null && existingData.products.get(0) != null &&
                        newData.products != null && !newData.products.isEmpty() &&
                        existingData.products.get(0).realmGet$id() == newData.products.get(0).realmGet$id() && //check if product (category) is the same
                        existingData.products.get(0).realmGet$type() != null &&
                        existingData.products.get(0).realmGet$type().equals(newData.products.get(0).realmGet$type())) {
                    // Same first product with the same type: the marker is kept as drawn and only
                    // its metadata is refreshed.
                    markerData.put(markerBundleEntry.getKey(), newData);
                    continue;
                }
                // another product now stands here: its old marker leaves the map for the new one
                mCurrentMarkers.get(markerBundleEntry.getKey()).remove();
            }

            //otherwise add a new marker for this position
            MarkerBundle markerBundle = markerBundleEntry.getValue();
            // Reached both for new positions and for replaced ones. The put below overwrites any
            // old entry, so mCurrentMarkers holds one marker per position. The icon is the bitmap
            // already prepared in the bundle.
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(markerBundleEntry.getKey())
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerBundle.bitmap)));

            MarkerMetaData metaData;

            if (markerBundle.isRequest) {
                metaData = new MarkerMetaData(markerBundle.request.requester.realmGet$id(),
                        markerBundle.request.requester.getName(),
                        markerBundle.request.requester.getPicture(),
                        markerBundle.request);
            } else if (markerBundle.store != null) {
                metaData = new MarkerMetaData(markerBundle.store.realmGet$id(), markerBundle.products, markerBundle.isBusiness, markerBundle.businessName, markerBundle.totalProducts, markerBundle.image, markerBundle.store.realmGet$category().realmGet$icon());
            } else {
                metaData = new MarkerMetaData(0, markerBundle.products, markerBundle.isBusiness, markerBundle.businessName, markerBundle.totalProducts, markerBundle.image, "other");
            }

            mCurrentMarkers.put(markerBundleEntry.getKey(), marker);
            markerData.put(markerBundleEntry.getKey(), metaData);
        }
    }

    @Override
    public Filter getFilters() {
        return filter;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Records what the header currently points to. The overload that is called fixes type, and
     * only the matching id field is set.
     */
    public class SelectedMarkerData {
        public int storeId;
        public long userId;
        public final int type;

        public SelectedMarkerData(int storeId) {
            this.storeId = storeId;
            type = STORE;
        }

        public SelectedMarkerData(long userId) {
            this.userId = userId;
            type = USER;
        }
    }

    /**
     * Data behind one marker position. The first constructor describes a store or product marker
     * and leaves request null. The second describes a request and copies the requester picture
     * into shopIcon, so the tap handler loads the logo the same way for both.
     */
    public static class MarkerMetaData {
        public List<Product> products;
        public String businessName;
        public boolean isBusiness;
        public int totalProducts;
        public String shopIcon;
        public String categoryIconName;
        public int storeId;

        public long userId;
        public String userName;
        public String avatar;

        public Request request;

        public MarkerMetaData(int storeId, List<Product> products, boolean isBusiness, String
                businessName, int resultsNo, String shopIcon, String categoryIcon) {
            this.products = products;
            this.isBusiness = isBusiness;
            this.businessName = businessName;
            this.shopIcon = shopIcon;
            this.totalProducts = resultsNo;
            this.storeId = storeId;
            this.categoryIconName = categoryIcon;
        }

        public MarkerMetaData(long userId, String userName, String avatar, Request request) {
            this.userId = userId;
            this.userName = userName;
            this.avatar = avatar;

            this.request = request;
            this.shopIcon = request.requester.getPicture(); //need it for imgView
        }

        /**
         * The test that separates request markers from the rest; the tap handler checks it before
         * isBusiness.
         */
        public boolean isRequest() {
            return request != null;
        }
    }

    interface Extras {
        String filters = "MapProductsActivity.filters";
    }
}
