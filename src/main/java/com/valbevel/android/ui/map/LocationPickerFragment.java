/*
 * Lets the user choose a location on a map with a fixed centre marker, above a list of nearby
 * points of interest that is headed by a reverse-geocoded address. The first location fix, the
 * find-me button, search results and coarse map drags each centre the map and post a
 * points-of-interest request on the event bus. Replies come back to an anonymous bus listener that
 * updates the adapter. The listener is registered only between onResume and onPause, so replies
 * posted while the screen is paused never reach it. Save hands the adapter's selection to the
 * subclass through onLocationSelected.
 */
package com.valbevel.android.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidmapsextensions.MapView;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.OnMapReadyCallback;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.google.GetPointsOfInterestEvent;
import com.valbevel.android.infrastructure.events.api.google.GetPointsOfInterestFinishedEvent;
import com.valbevel.android.infrastructure.events.api.google.ReverseGeocodeFinishedEvent;
import com.valbevel.android.jobs.ReverseGeocodeAsyncTask;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.google.Geometry;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.network.requests.google.GetPointsOfInterestRequest;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.GoogleMapsManager;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.post.LocationAdapter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.List;

public abstract class LocationPickerFragment extends BaseFragment implements LocationProvider.LocationCallbacks {

    @Bind(R.id.post_location_parent) RelativeLayout layoutParent;

    @Bind(R.id.post_location_recycler_poi) RecyclerView viewRecycler;

    @Bind(R.id.post_location_img_findMe) ImageView imgFindMe;
    @Bind(R.id.post_location_img_marker) ImageView imgMarker;

    /**
     * True until the first onResume starts a single location request, so the initial fix is
     * requested only once per fragment instance.
     */
    private boolean shouldRequestLocation;

    private String TITLE = "Location";
    /**
     * Null until the first map is ready, which is why every use checks it. It lives on across view
     * re-creation within the same fragment instance and is given each new map.
     */
    private GoogleMapsManager mapManager;
    private LocationAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Holds a task object from onCreate onwards, so startNewReverseGeocode can cancel the previous
     * task without a null check.
     */
    private ReverseGeocodeAsyncTask geocodeTask;
    private MapView viewMap;
    private Handler uiHandler;
    private Object busEventListener;
    private LocationProvider locationProvider;
    /**
     * When set, the store position takes priority over the device position for centring the map.
     */
    private Coordinates initialStoreLocation;

    private Place selectedPlace;

    private List<PointOfInterest> pointsOfInterest;
    /**
     * The location last confirmed with save; a re-created map is centred on it.
     */
    private PointOfInterest currentSelectedLocation;


    public void setInitialLocation(Coordinates initialStoreLocation) {
        this.initialStoreLocation = initialStoreLocation;
    }


    public LocationPickerFragment() {
        shouldRequestLocation = true;
    }


    private void createBusListeners() {
        // A plain object carrying Otto @Subscribe methods; onResume registers it and onPause
        // unregisters it.
        busEventListener = new Object() {

            @Subscribe
            public void onGetPointsofInterestFinished(GetPointsOfInterestFinishedEvent event) {
                if (event.succeeded()) {
                    // A failed reply leaves the previous list in place.
                    pointsOfInterest = event.response.results;

                    adapter.refresh(pointsOfInterest);
                }
            }


            @Subscribe
            public void onReverseGeocodeFinished(ReverseGeocodeFinishedEvent event) {
                if (event.succeeded()) {
                    Address address = event.address;
                    adapter.setNewHeader(address);
                }
            }
        };
    }


    private void requestPointsOfInterest(double latitude, double longitude) {
        Coordinates coords = new Coordinates(latitude, longitude);
        GetPointsOfInterestRequest request = new GetPointsOfInterestRequest(getResources().getString(R.string.google_web_api_key), coords);

        // Posting returns at once; the list changes only when a finished event reaches the bus
        // listener.
        getBus().post(new GetPointsOfInterestEvent(request));
    }


    private void scrollToTop() {
        // Both calls aim at position 0, and the second also clears any offset, so the first row
        // sits fully at the top.
        layoutManager.scrollToPosition(0);
        layoutManager.scrollToPositionWithOffset(0, 0);
    }


    /**
     * Handles the first location fix by centring at zoom 15 on the store location if one was
     * given, otherwise on the fix. The geocode and list request always use the device fix, even
     * when the map shows the store. If the map is not ready yet, only the requests run, and the
     * map's ready callback centres on the store.
     */
    private void setUpInitialMap(LatLng currentLocation) {
        if (mapManager != null) {
            if (this.initialStoreLocation != null) {
                mapManager.setMapCenter(this.initialStoreLocation.toLatLng(), 15);
            }
            else {
                mapManager.setMapCenter(currentLocation, 15);
            }
        }

        startNewReverseGeocode(currentLocation);
        requestPointsOfInterest(currentLocation.latitude, currentLocation.longitude);
    }


    private void startNewReverseGeocode(LatLng location) {
        // An AsyncTask can run only once, so each geocode cancels the previous task, with
        // interruption, and starts a new one.
        geocodeTask.cancel(true);
        geocodeTask = new ReverseGeocodeAsyncTask();

        geocodeTask.execute(location);
    }


    private void startSearchActivity() {
        try {
            // Opens the Places autocomplete screen, whose result returns to onActivityResult under
            // SEARCH_LOCATION_AUTOCOMPLETE. Any failure here is only printed, and the screen stays
            // as it was.
            Intent intent =
                    new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(1).build(getActivity());
            startActivityForResult(intent, RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleNewLocation(Location currentLocation) {
        LatLng latlon = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

        setUpInitialMap(latlon);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A search result carries the address and coordinates as extras; coordinates missing from
        // the intent read as 0, 0.
        if (requestCode == RequestCodes.SEARCH_LOCATION && resultCode == Activity.RESULT_OK) {

            Address newAddress = data.getParcelableExtra("SearchableActivity.ADDRESS");
            double newLat = data.getDoubleExtra("SearchableActivity.LAT", 0);
            double newLon = data.getDoubleExtra("SearchableActivity.LON", 0);

            adapter.setNewHeader(newAddress);
            if (mapManager != null) {
                mapManager.setMapCenter(new LatLng(newLat, newLon));
            }

            scrollToTop();

            // Go fetch some points of interest
            requestPointsOfInterest(newLat, newLon);
        }
        else if (requestCode == RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            // The chosen place is turned into a PointOfInterest so the adapter header can show it
            // like a list entry.
            selectedPlace = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getContext(), data);

            PointOfInterest place = new PointOfInterest();
            place.id = selectedPlace.getId();
            place.name = selectedPlace.getName().toString();
            place.geometry = new Geometry(selectedPlace.getLatLng().latitude, selectedPlace.getLatLng().longitude);

            double newLat = selectedPlace.getLatLng().latitude;
            double newLon = selectedPlace.getLatLng().longitude;

            adapter.setNewHeader(place);
            if (mapManager != null) {
                mapManager.setMapCenter(selectedPlace.getLatLng());
            }

            scrollToTop();

            // Go fetch some points of interest
            requestPointsOfInterest(newLat, newLon);
        }

        // The super call runs for every request code, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        // The bus listener is built here so onResume can register it. The LocationProvider created
        // next may call onGooglePlayServicesNotAvailable from inside its constructor, and that
        // method does nothing.
        createBusListeners();

        // Initialse the manager to get user location
        locationProvider = new LocationProvider(getActivity(), this);

        geocodeTask = new ReverseGeocodeAsyncTask();
        uiHandler = new Handler();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_location, menu);

        // Hide unwanted menu items
        menu.setGroupVisible(R.id.menu_group_order, false);
        // Only the order and call groups are hidden; the other items of menu_location stay
        // visible.
        menu.setGroupVisible(R.id.menu_group_call, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Ensure title is correct - also set from onResume
        getBaseActivity().setToolbarTitle(TITLE);

        View view = inflater.inflate(R.layout.f_post_location, container, false);


        // The map view is looked up by hand because it is not one of the bound fields, and it must
        // get onCreate before any other lifecycle call.
        viewMap = (MapView) view.findViewById(R.id.listItemLocation_map);
        ButterKnife.bind(this, view);

        // retain states after rotation
        Bundle mapViewSaveState = null;
        if (savedInstanceState != null) {
            mapViewSaveState = savedInstanceState.getBundle("mapViewSaveState");
        }
        viewMap.onCreate(mapViewSaveState);


        layoutManager = new LinearLayoutManager(getActivity());
        viewRecycler.setLayoutManager(layoutManager);

        imgFindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the map layer's own my-location fix and does nothing if the map is not
                // ready or has no fix yet.
                if (mapManager != null) {
                    Location lastLocation = mapManager.getMap().getMyLocation();

                    if (lastLocation != null) {
                        LatLng newLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        mapManager.setMapCenter(newLocation);
                        startNewReverseGeocode(newLocation);
                        requestPointsOfInterest(newLocation.latitude, newLocation.longitude);

                        scrollToTop();
                    }
                }

            }
        });

        // Set up recycler
        if (adapter == null) {
            // The adapter is built only once per fragment instance, so its items and selection
            // survive view re-creation.
            adapter = new LocationAdapter(getActivity(), new LocationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The selection is recorded first so that save picks this item; this handler
                    // then only moves the map.
                    LocationPickerFragment.this.adapter.selectItem(position);

                    // Get locaton object
                    PointOfInterest newLocation = adapter.getItemAt(position);
                    LatLng location = new LatLng(newLocation.geometry.location.lat, newLocation.geometry.location.lng);

                    // Update map on users map view
                    if (mapManager != null) {
                        mapManager.setMapCenter(location);
                    }
                }
            });
        }

        viewRecycler.setAdapter(adapter);


        if (mapManager == null) {
            viewMap.getExtendedMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    // The centre marker image appears only once a map exists.
                    imgMarker.setVisibility(View.VISIBLE);

                    // Turning on my-location needs location permission to be granted already. The
                    // built-in button and zoom controls are hidden, and imgFindMe takes the place
                    // of the button.
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setZoomControlsEnabled(false);
                    map.getUiSettings().setMyLocationButtonEnabled(false);

                    // Coarse drags refresh the list and scroll back to the top, while fine drags
                    // only re-geocode the header address.
                    mapManager = new GoogleMapsManager(map, new GoogleMapsManager.Callbacks() {
                        @Override
                        public void onMapDraggedCoarse(LatLng newLocation) {
                            requestPointsOfInterest(newLocation.latitude, newLocation.longitude);
                            scrollToTop();
                        }


                        @Override
                        public void onMapDraggedFine(LatLng newLocation) {
                            startNewReverseGeocode(newLocation);
                        }
                    });

                    // The store location is applied at zoom 15 here as well, because
                    // setUpInitialMap may have run before the map was ready.
                    if (initialStoreLocation != null) {
                        // Show location of store

                        mapManager.setMapCenter(initialStoreLocation.toLatLng(), 15);

                    }

                }
            });
        }
        else {
            // The manager already exists, so the marker is shown at once and the new map is
            // attached below.
            imgMarker.setVisibility(View.VISIBLE);
        }


        // When the view is re-created, the existing manager takes the new map; after a save it
        // also re-centres at zoom 15 on the saved choice.
        if (mapManager != null) {
            // Set a custom point
            viewMap.getExtendedMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                        map.setMyLocationEnabled(true);
                        map.getUiSettings().setZoomControlsEnabled(false);
                        map.getUiSettings().setMyLocationButtonEnabled(false);

                    mapManager.setMap(map);
                    if (currentSelectedLocation != null) {
                        LatLng currentLocation = new LatLng(currentSelectedLocation.geometry.location.lat, currentSelectedLocation.geometry.location.lng);
                        mapManager.setMapCenter(currentLocation, 15);
                    }
                }
            });
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // My-location is turned off on the old map before the view goes away; the manager keeps
        // that map until a new view supplies another.
        if (mapManager != null && mapManager.getMap() != null) {
            mapManager.getMap().setMyLocationEnabled(false);
        }
        // The map view is destroyed together with the fragment's view, because onCreateView makes
        // a new one each time.
        viewMap.onDestroy();
        super.onDestroyView();

        // Nulls the bound views only after the super call.
        ButterKnife.unbind(this);
    }


    @Override
    public void onGooglePlayServicesNotAvailable() {
    }


    /**
     * Called on save with the adapter's selected item, and with the adapter's getSelectedLocation
     * value as groupIndex.
     */
    public abstract void onLocationSelected(PointOfInterest selected, int groupIndex);


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        viewMap.onLowMemory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Search and save are handled here; any other item goes to the superclass.
        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.action_search:
                startSearchActivity();
                break;

            // save was clicked from menu
            case R.id.action_save:
                PointOfInterest selectedLocation = adapter.getSelectedItem();

                // Fires off a call to user interface so it can handle updates
                if (selectedLocation == null) {
                    // Nothing is selected yet, so save is refused with a toast and no callback
                    // runs.
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_address_required), Toast.LENGTH_SHORT).show();
                }
                else {
                    currentSelectedLocation = selectedLocation;
                    onLocationSelected(selectedLocation, adapter.getSelectedLocation());
                }
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }


        return returnValue;
    }


    @Override
    public void onPause() {
        super.onPause();

        // A null token removes every pending post and message on this handler.
        uiHandler.removeCallbacksAndMessages(null);

        viewMap.onPause();
        if (mapManager != null) {
            mapManager.onPause();
        }
        // Stops a single request that has not been answered yet. shouldRequestLocation is already
        // false, so the next resume does not ask again.
        locationProvider.disconnect();
        getBus().unregister(busEventListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        viewMap.onResume();
        getBaseActivity().setToolbarTitle(TITLE);

        if (shouldRequestLocation) {
            locationProvider.connectSingleRequest();

            shouldRequestLocation = false;
        }

        getBus().register(busEventListener);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save a copy of the state
        Bundle statesToSave = new Bundle(outState);
        // Same scheme as BaseMapActivity: the map writes into a copy nested under the key that
        // onCreateView reads back.
        viewMap.onSaveInstanceState(statesToSave);
        outState.putBundle("mapViewSaveState", statesToSave);

        super.onSaveInstanceState(outState);
    }
}
