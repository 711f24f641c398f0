/*
 * Hosts a SearchStoresMapView in a fragment. newInstance stores the nearby flag in the arguments
 * and onCreate reads it back. onCreateView builds the map view in a fixed order: saved state, map
 * setup, then the flag. getSelectedStore reads through to that view, so it needs onCreateView to
 * have run.
 */
package com.valbevel.android.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;

/**
 * Fragment used to host the {@link SearchStoresMapView}.
 */
public class SearchStoresMapFragment extends BaseFragment {

    public static final String TAG = SearchStoresMapFragment.class.getName();

    private SearchStoresMapView searchStoresMapView;
    private boolean isNearby;

    public static SearchStoresMapFragment newInstance(boolean isNearby) {
        Bundle args = new Bundle();
        args.putBoolean(Extras.IS_NEARBY_SELECTION, isNearby);
        SearchStoresMapFragment fragment = new SearchStoresMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Store getSelectedStore() {
        return searchStoresMapView.getSelectedStore();
    }

    @Override
    public String tag() {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments or the key is absent, isNearby stays false.
        if (getArguments() != null)
            isNearby = getArguments().getBoolean(Extras.IS_NEARBY_SELECTION, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchStoresMapView = new SearchStoresMapView(getContext());
        // The saved state is handed over before setUpMapView so the setup can use it; on a first
        // creation it is null.
        searchStoresMapView.setSaveInstanceState(savedInstanceState);
        searchStoresMapView.setUpMapView();
        // The nearby flag is applied only after the map has been set up.
        searchStoresMapView.setIsNearby(isNearby);
        return searchStoresMapView;
    }

    /**
     * Interface used to maintain all the constant values used for communication between this Fragment and it's
     * calling {@link android.support.v4.app.Fragment}.
     */
    public interface Extras {
        String IS_NEARBY_SELECTION = "CombinedProfileFragment.isNearby";
    }
}
