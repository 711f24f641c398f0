/*
 * Shows a map of stores, with a bottom sheet that gives details of the store whose marker was
 * tapped. Construction inflates the layout, binds the views, and creates the pager, the presenter
 * and the marker bitmap. The host then calls setSaveInstanceState and setUpMapView to create the
 * map, and once it is ready this view becomes its marker and camera listener. Attaching to the
 * window loads the first page, resumes the map, routes shared search text into the pager and
 * attaches the presenter; detaching undoes these steps. Each time the camera settles, the visible
 * bounds go to the presenter, and its results come back through showStores as markers.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidmapsextensions.MapView;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.map.GooglePlayChecker;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class SearchStoresMapView extends FrameLayout implements
    GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMarkerClickListener, SearchStoresForMapPresenter.View {

  @Bind(R.id.text_view_shop)
  TextView viewShopTextView;

  @Bind(R.id.go_to_maps)
  Button goToMaps;

  @Bind(R.id.mapView)
  MapView mapView;

  @Bind(R.id.bottom_sheet)
  View bottomSheet;

  @Bind(R.id.img_store_logo)
  ImageView storeLogo;

  @Bind(R.id.text_store_name)
  TextView storeName;

  @Bind(R.id.text_address)
  TextView storeAddress;

  @Bind(R.id.text_distance)
  TextView storeDistance;

  @Bind(R.id.store_ratings)
  AppCompatRatingBar storeRatings;

  /**
   * Assigned only in the map-ready callback; onCameraIdle, onMarkerClick and showStores all
   * dereference it.
   */
  private GoogleMap mMap;
  /**
   * Passed to mapView.onCreate, so it must be set before setUpMapView is called.
   */
  private Bundle saveInstanceState;
  /**
   * Scaled once in onFinishInflate and reused as the icon for every marker.
   */
  private Bitmap smallMarker;
  /**
   * The store from the last tapped marker; null until the first tap. goToStore and viewShop read
   * it.
   */
  private Store mStore;
  /**
   * When true, onMarkerClick hides both action buttons in the bottom sheet.
   */
  private boolean isNearby;
  private BottomSheetBehavior mBottomSheetBehavior;
  private SearchPager pager;
  private SearchStoresForMapPresenter presenter;
  private Subscription searchTextSubscription;

  public SearchStoresMapView(Context context) {
    this(context, null, 0);
  }

  public SearchStoresMapView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The other constructors delegate here. Inflating with attachToRoot true makes the layout's
   * views children of this FrameLayout, and onFinishInflate is then called directly so that
   * binding and setup run as soon as those children exist.
   */
  public SearchStoresMapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(getLayout(), this, true);
    onFinishInflate();
  }

  /**
   * Replacing the query changes the pager, which the presenter observes through
   * getPagerObservable.
   */
  final void handleSearchTextChange(String searchText) {
    pager.setQuery(searchText);
  }

  /**
   * A subclass can return a different layout, provided it has the same view ids that binding
   * requires.
   */
  protected int getLayout() {
    return R.layout.v_search_stores_map;
  }

  @Override
  public Observable<SearchPager> getPagerObservable() {
    return pager.asObservable();
  }

  @Override
  public SearchPager getSearchPager() {
    return pager;
  }

  public Store getSelectedStore() {
    return mStore;
  }

  @OnClick(R.id.go_to_maps)
  public void goToStore() {

    // For example, lat 12.5 and lon 77.6 give "google.navigation:q=12.5,77.6".
    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + mStore.realmGet$lat() + "," + mStore.realmGet$lon());
    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    // Restricting the intent to the Maps package means resolveActivity finds nothing when that app
    // is absent. In that case the toast is shown instead of calling startActivity, which would
    // throw.
    mapIntent.setPackage("com.google.android.apps.maps");
    if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
      getContext().startActivity(mapIntent);
    } else {
      Toast.makeText(getContext(), "Google Maps not available", Toast.LENGTH_SHORT).show();
    }
  }

  protected void initMap() {
    // The callback runs only once the map is ready, so the map listeners and mMap do not exist
    // before then.
    mapView.getExtendedMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(GoogleMap googleMap) {
        LatLng latLng = LocationRepository.getLatestLocation();
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The map opens on the latest known location at zoom 16. This first camera move also ends
        // in an idle event, which triggers the first store load.
        mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) SearchStoresMapView.this);
        mMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) SearchStoresMapView.this);
        mMap.setOnCameraMoveStartedListener((GoogleMap.OnCameraMoveStartedListener) SearchStoresMapView.this);
        mMap.setOnCameraMoveListener((GoogleMap.OnCameraMoveListener) SearchStoresMapView.this);
        mMap.setOnCameraMoveCanceledListener((GoogleMap.OnCameraMoveCanceledListener) SearchStoresMapView.this);
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    pager.firstPage();
    mapView.onResume();

    // observeOn moves each search text to the main thread before it updates the pager.
    searchTextSubscription = SearchTextQueue.instance().getSearchTextObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            searchText -> handleSearchTextChange(searchText),
            error -> GenericErrorHandler.handleError(error)
        );
    presenter.attachView(this);
    presenter.onResume();
  }

  @Override
  public void onCameraIdle() {
    // Fires after every pan or zoom settles; the stores are requested for the area currently
    // visible on screen.
    LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
    presenter.getStores(latLngBounds);
  }

  @Override
  public void onCameraMove() {

  }

  @Override
  public void onCameraMoveCanceled() {

  }

  @Override
  public void onCameraMoveStarted(int i) {

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The presenter is paused and destroyed before the map pauses. searchTextSubscription was
    // assigned when the view was attached.
    presenter.onPause();
    presenter.onDestroy();
    mapView.onPause();
    searchTextSubscription.unsubscribe();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // The sheet starts collapsed and expands only when a marker is tapped.
    mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    pager = new SearchPager();
    presenter = new SearchStoresForMapPresenter(getContext());

    Resources r = getResources();
    // Converts dp to pixels for the screen density; at density 2.0, 30dp gives 60px and 20dp gives
    // 40px.
    float px30 = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        30,
        r.getDisplayMetrics()
    );

    float px20 = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20,
        r.getDisplayMetrics()
    );

    // The cast requires R.drawable.map to be a bitmap resource. The icon is 20dp wide by 30dp
    // tall, the (int) casts drop any fractional pixel, and false selects unfiltered scaling.
    smallMarker = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.map)).getBitmap(),
        (int) px20,
        (int) px30,
        false);
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    // Returning true below consumes the tap, so the map's default marker handling is replaced by
    // this camera animation and the bottom sheet.
    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    // The Store was attached as marker data in showStores.
    mStore = (Store) marker.getData();
    mMap.animateCamera(
        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
            new LatLng(
                mStore.realmGet$lat(),
                mStore.realmGet$lon()
            ),
            16
        )
    );

    storeRatings.setRating(mStore.realmGet$averageRating());
    storeName.setText(mStore.realmGet$store_name());
    storeAddress.setText(mStore.realmGet$address1());
    // The distance value is shown as is, with " away" appended.
    storeDistance.setText(mStore.realmGet$distanceInKm() + " away");

    // Both action buttons are hidden or shown together, depending on isNearby.
    if (isNearby) {
      goToMaps.setVisibility(View.GONE);
      viewShopTextView.setVisibility(View.GONE);
    } else {
      goToMaps.setVisibility(View.VISIBLE);
      viewShopTextView.setVisibility(View.VISIBLE);
    }

    // The logo is loaded through the resize helper, and the loading shape is shown both while it
    // loads and if it fails.
    Picasso.with(getContext()).load(Resize.of(mStore.realmGet$logo()).high().build()).fit().centerCrop().placeholder(R.drawable.shape_circle_loading).error(R.drawable.shape_circle_loading).into(storeLogo);

    return true;
  }

  public void setIsNearby(boolean isNearby) {
    this.isNearby = isNearby;
  }

  public void setSaveInstanceState(Bundle saveInstanceState) {
    this.saveInstanceState = saveInstanceState;
  }

  /**
   * mapView.onCreate must run before the map can be used. If Google Play is unavailable, initMap
   * is skipped and mMap stays null. The cast requires the context to be an Activity.
   */
  public void setUpMapView() {
    mapView.onCreate(saveInstanceState);
    com.google.android.gms.maps.MapsInitializer.initialize(getContext());
    if (GooglePlayChecker.isGooglePlayAvailable((Activity) getContext())) {
      initMap();
    }
  }

  @Override
  public void showError() {
    Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showStores(PagedResult<Store> storePagedResult) {
    com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map);

    // Adds one marker per store in the page on top of any markers already on the map.
    for (Store store : storePagedResult.items) {
      LatLng latLng = new LatLng(store.realmGet$lat(), store.realmGet$lon());
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.position(latLng);
      markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(smallMarker));
      markerOptions.title(store.realmGet$store_name());
      // Attaching the Store lets onMarkerClick get it back from the tapped marker.
      markerOptions.data(store);
      mMap.addMarker(markerOptions);
    }
  }

  @OnClick(R.id.text_view_shop)
  public void viewShop() {
    // Opens the store's browse screen using the id of the last tapped store.
    BrowseActivity.browseStore(getContext(), mStore.realmGet$id(), true);
  }
}
