/*
 * Hosts either a location search or a product search fragment, chosen from the launching intent,
 * and returns the pick as an activity result. onCreate reads the intent and adds one fragment, and
 * the fragment reports back through its Callbacks. Each selection overload puts the chosen object
 * plus its latitude and longitude under RET_ keys, sets RESULT_OK and finishes. A cancel finishes
 * without setting a result.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.google.PointOfInterest;
import com.google.android.gms.maps.model.LatLng;

public class SearchableActivity extends BaseActivity implements SearchLocationFragment.Callbacks, SearchProductFragment.Callbacks {
    /**
     * Keys read from the launching intent in onCreate.
     */
    public static final String ARG_SEARCH_TYPE = "SearchableActivity.ARG_SEARCH_TYPE";
    public static final String ARG_LAT = "SearchableActivity.ARG_LAT";
    public static final String ARG_LON = "SearchableActivity.ARG_LON";
    public static final String ARG_LATLNG = "SearchableActivity.ARG_LATLNG";
    public static final String ARG_LOCATION_TAGGING = "SearchableActivity.ARG_LOCATION_TAGGING";

    /**
     * Keys written into the result intent; each selection sets RET_LAT and RET_LON alongside the
     * key for the chosen object.
     */
    public static final String RET_STORE = "SearchableActivity.STORE";
    public static final String RET_POINT_OF_INTEREST = "SearchableActivity.POINT_OF_INTEREST";
    public static final String RET_TERM = "SearchableActivity.IS_TERM";
    public static final String RET_IS_CATEGORY = "SearchableActivity.IS_CATEGORY";
    public static final String RET_ADDRESS = "SearchableActivity.ADDRESS";
    public static final String RET_LAT = "SearchableActivity.LAT";
    public static final String RET_LON = "SearchableActivity.LON";

    /**
     * Values for ARG_SEARCH_TYPE; onCreate only compares against SEARCH_PRODUCT, and a location
     * search is chosen by the presence of coordinates instead.
     */
    public static final int SEARCH_LOCATION = 1;
    public static final int SEARCH_PRODUCT = 2;

    /**
     * No setResult call, so the caller receives Android's default canceled result.
     */
    private void finishActivity() {
        finish();
    }

    /**
     * Coordinates come from the Address itself, which is also stored whole as a parcelable.
     */
    private void finishActivity(Address address) {
        Intent intent = new Intent();
        intent.putExtra(RET_ADDRESS, address);
        intent.putExtra(RET_LAT, address.getLatitude());
        intent.putExtra(RET_LON, address.getLongitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishActivity(Store store) {
        Intent intent = new Intent();
        intent.putExtra(RET_STORE, store);
        intent.putExtra(RET_LAT, store.realmGet$latitude());
        intent.putExtra(RET_LON, store.realmGet$longitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Coordinates are read from the point's geometry.location.
     */
    private void finishActivity(PointOfInterest pointOfInterest) {
        Intent intent = new Intent();
        intent.putExtra(RET_POINT_OF_INTEREST, pointOfInterest);
        intent.putExtra(RET_LAT, pointOfInterest.geometry.location.lat);
        intent.putExtra(RET_LON, pointOfInterest.geometry.location.lng);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Puts no ARG_LAT or ARG_LON, so onCreate takes the product branch; with no ARG_LATLNG, the
     * fragment receives null.
     */
    public static void searchProducts(Context context) {
        Intent intent = new Intent(context, SearchableActivity.class);
        intent.putExtra(ARG_SEARCH_TYPE, SearchableActivity.SEARCH_PRODUCT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the action bar content with the search bar layout on a white background.
        getTheActionBar().setDisplayShowCustomEnabled(true);
        getTheActionBar().setCustomView(R.layout.v_searchbar);
        getTheActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        // android.transition exists only from Lollipop on, so older devices get no enter
        // transition; the explode lasts 3000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            explode.setDuration(3000);

            getWindow().setEnterTransition(explode);
        }

        Intent intent = getIntent();
        // A missing type gives 0, which matches neither SEARCH_LOCATION nor SEARCH_PRODUCT.
        int searchType = intent.getIntExtra(ARG_SEARCH_TYPE, 0);

        // Coordinates take priority over the type: an intent with ARG_LAT, ARG_LON and
        // ARG_SEARCH_TYPE 2 still opens the location search. Location tagging defaults to false
        // when its extra is absent.
        if (intent.hasExtra(ARG_LAT) && intent.hasExtra(ARG_LON)) {
            SearchLocationFragment fragment =
                    SearchLocationFragment.newInstance(intent.getDoubleExtra(ARG_LAT, 0),
                            intent.getDoubleExtra(ARG_LON, 0),
                            getIntent().hasExtra(ARG_LOCATION_TAGGING) ?
                                    getIntent().getBooleanExtra(ARG_LOCATION_TAGGING, false) :
                                    false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_main_container, fragment)
                    .commit();
        } else if (searchType == SearchableActivity.SEARCH_PRODUCT) {
            // The cast accepts null, so a missing ARG_LATLNG passes null to the fragment; if
            // neither branch matches, no fragment is added.
            SearchProductFragment fragment =
                    SearchProductFragment.newInstance((LatLng) intent.getParcelableExtra(ARG_LATLNG));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_main_container, fragment)
                    .commit();
        }
        // Zero resources turn off the default activity switch animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSearchCancelled() {
        // Reached when either fragment reports a cancel.
        finishActivity();
    }

    @Override
    public void onSearchResultSelected(Store store) {
        finishActivity(store);
    }

    @Override
    public void onSearchResultSelected(PointOfInterest pointOfInterest) {
        finishActivity(pointOfInterest);
    }

    @Override
    public void onSearchResultSelected(Address address) {
        finishActivity(address);
    }
}
