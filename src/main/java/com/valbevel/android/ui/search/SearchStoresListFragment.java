/*
 * Hosts a SearchStoresTabView in a fragment. newInstance stores the nearby flag in the arguments,
 * onCreate reads it back, and onCreateView builds the tab view with it. getSelectedStore reads
 * through to the tab view, so it needs onCreateView to have run.
 */
package com.valbevel.android.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;

/**
 * Fragment used to host {@link com.valbevel.android.ui.search.SearchStoresTabView}.
 */
public class SearchStoresListFragment extends BaseFragment {

    public static final String TAG = SearchStoresListFragment.class.getName();

    private SearchStoresTabView searchStoresTabView;
    private boolean isNearby;

    public static SearchStoresListFragment newInstance(boolean isNearby) {
        Bundle args = new Bundle();
        args.putBoolean(Extras.IS_NEARBY_SELECTION, isNearby);
        SearchStoresListFragment fragment = new SearchStoresListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Store getSelectedStore() {
        return searchStoresTabView.getSelectedStore();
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
        // Each onCreateView builds a new tab view and replaces the earlier reference.
        searchStoresTabView = new SearchStoresTabView(getContext(), isNearby);
        return searchStoresTabView;
    }

    /**
     * Interface used to maintain all the constant values used for communication between this Fragment and it's
     * calling {@link android.support.v4.app.Fragment}.
     */
    public interface Extras {
        /**
         * The key text is the same as in SearchStoresMapFragment.Extras, so one argument bundle
         * sets the flag for either fragment.
         */
        String IS_NEARBY_SELECTION = "CombinedProfileFragment.isNearby";
    }
}
