/*
 * Lets the user search for a location and reports the pick to the hosting activity through
 * Callbacks. In normal mode it inflates a list that first shows recent queries. Once the typed
 * text passes two characters, it posts a nearby-places request on the event bus and swaps in the
 * results when the finished event arrives. In location-tagging mode it shows a
 * TagBusinessStoreView instead and only forwards the typed text to SearchTextQueue. Both modes
 * drive the EditText in the action bar's custom view, so in tagging mode that view must already
 * hold the search field when onCreateView runs.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.google.GetPointsOfInterestEvent;
import com.valbevel.android.infrastructure.events.api.google.GetPointsOfInterestFinishedEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.models.greendao.SearchQuery;
import com.valbevel.android.network.requests.google.GetPointsOfInterestRequest;
import com.valbevel.android.repository.SearchQueryRepository;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.post.TagBusinessStoreView;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.SearchTextWatcher;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationFragment extends BaseFragment {

    /**
     * Argument keys. newInstance() passes an empty bundle, so lat and lon then read as 0.0 and
     * tagging reads as false.
     */
    private static final String ARG_LAT = "SearchLocationFragment.LAT";
    private static final String ARG_LON = "SearchLocationFragment.LON";
    private static final String ARG_LOCATION_TAGGING = "SearchLocationFragment.LOCATION_TAGGING";

    private static final int MAX_RESULTS = 5;

    @Bind(R.id.search_location_recycler)
    SuperRecyclerView recycler;

    @Bind(R.id.search_location_empty)
    TextView txtEmpty;

    /**
     * The search field is taken from the action bar's custom view rather than from this fragment's
     * layout.
     */
    private EditText mTextSearch;
    private double mLat;
    private double mLon;
    private boolean isLocationTagging = false;
    /**
     * A box of 0.18 degrees each way around the given coordinates, built only when arguments
     * exist.
     */
    private BoundingBox mSearchBounds;
    private LinearLayoutManager mLlm;
    private Geocoder mGeocoder;
    private SearchLocationTaggingAdapter mLocationTaggingAdapter;
    private SearchHistoryAdapter mAdapterHistory;
    private View tagBusinessStoreView;
    private Callbacks mListener;
    /**
     * The last successful places result, the same list reference the adapter shows.
     */
    private List<PointOfInterest> pointsOfInterest;

    public interface Callbacks {
        void onSearchResultSelected(Address address);

        void onSearchResultSelected(Store store);

        void onSearchCancelled();

        void onSearchResultSelected(PointOfInterest pointOfInterest);
    }

    /**
     * Shows recent queries in normal mode. In tagging mode it asks for nearby places with no input
     * instead, so those results take the place of history.
     */
    private void displaySearchHistory() {

        if (isLocationTagging) {
            searchForAddressesOnGoogle();

        } else {
            recycler.setAdapter(mAdapterHistory);
            recycler.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * Needs the adapter that updateSearchResultsFromGoogle creates on the first reply. With zero
     * items the empty text replaces the list.
     */
    private void displaySearchResults() {

        recycler.setAdapter(mLocationTaggingAdapter);

        if (mLocationTaggingAdapter.getItemCount() == 0) {
            txtEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);
        }
    }

    public static SearchLocationFragment newInstance() {
        SearchLocationFragment fragment = new SearchLocationFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Lat and lon seed both the bounding box and the places request, and locationTagging picks
     * which view onCreateView builds.
     */
    public static SearchLocationFragment newInstance(double lat, double lon, boolean locationTagging) {
        SearchLocationFragment fragment = new SearchLocationFragment();
        Bundle b = new Bundle();
        b.putDouble(ARG_LAT, lat);
        b.putDouble(ARG_LON, lon);
        b.putBoolean(ARG_LOCATION_TAGGING, locationTagging);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is the only listener. The rethrown exception keeps the cast
            // failure but adds which contract is missing.
            mListener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SearchLocationFragment Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isLocationTagging has to be settled here because onCreateView branches on it.
        if (getArguments() != null) {
            mLat = getArguments().getDouble(ARG_LAT);
            mLon = getArguments().getDouble(ARG_LON);
            isLocationTagging = getArguments().getBoolean(ARG_LOCATION_TAGGING);
            mSearchBounds = new BoundingBox(mLat, mLon);
        }

        mGeocoder = new Geocoder(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        if (isLocationTagging) {
            // In tagging mode no layout is inflated or bound, so recycler and txtEmpty stay null
            // and the results handler skips display.
            tagBusinessStoreView = new TagBusinessStoreView(getActivity());
            ((TagBusinessStoreView) tagBusinessStoreView).setCallbackListener(this.mListener);

            mTextSearch = (EditText) getBaseActivity().getTheActionBar().getCustomView().findViewById(R.id.search_txtbar);

            // Clears the text when the right compound drawable is tapped
            mTextSearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Example: in a 400 px wide field with a 48 px drawable, a release at x of 352
                    // or more clears the text. Returning false lets the EditText still handle the
                    // touch.
                    if (mTextSearch.getCompoundDrawables()[C.DRAWABLE_RIGHT] != null) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getX() >= (mTextSearch.getWidth() - mTextSearch.getCompoundDrawables()[C.DRAWABLE_RIGHT].getBounds().width())) {
                                mTextSearch.setText("");
                            }
                        }
                    }
                    return false;
                }
            });

            mTextSearch.addTextChangedListener(new SearchTextWatcher(getActivity(), mTextSearch));

            mTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change, including clearing, hands the full text to the shared
                    // SearchTextQueue. No request is posted from this fragment in this mode.
                    SearchTextQueue.instance().setSearchText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            rootView = tagBusinessStoreView;
        } else {
            getBaseActivity().setToolbarTitle("");
            rootView = inflater.inflate(R.layout.f_search_location, container, false);
            // Binding must come before any use of recycler below.
            ButterKnife.bind(this, rootView);

            getBaseActivity().getTheActionBar().setDisplayHomeAsUpEnabled(true);
            // The search bar layout has to be set as the custom view before mTextSearch is looked
            // up in it.
            getBaseActivity().getTheActionBar().setCustomView(R.layout.v_searchbar);

            mLlm = new LinearLayoutManager(getActivity());

            recycler.setLayoutManager(mLlm);
            List<SearchQuery> queries = SearchQueryRepository.getRecentQueriesForUser(getActivity(), ApplicationController.getInstance().getUserId_2(), 1, 5);

            mAdapterHistory = new SearchHistoryAdapter(queries, new SearchHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Picking a past query fills the field, moves the cursor to the end, searches
                    // for it and hides the keyboard.
                    String searchKeyword = mAdapterHistory.getItemAt(position).getQuery();
                    mTextSearch.setText(searchKeyword);
                    mTextSearch.setSelection(mTextSearch.getText().length());
                    searchLocations(searchKeyword);
                    mTextSearch.clearFocus();
                    KeyboardUtils.closeKeyboard(getActivity());
                }
            });

            // Shows history before anything is typed.
            displaySearchHistory();

            mTextSearch =
                    (EditText) getBaseActivity().getTheActionBar().getCustomView().findViewById(R.id.search_txtbar);
            mTextSearch.setHint(R.string.hint_location_search);

            // Clears the text when the right compound drawable is tapped
            mTextSearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mTextSearch.getCompoundDrawables()[C.DRAWABLE_RIGHT] != null) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getX() >= (mTextSearch.getWidth() - mTextSearch.getCompoundDrawables()[C.DRAWABLE_RIGHT].getBounds().width())) {
                                mTextSearch.setText("");
                            }
                        }
                    }
                    return false;
                }
            });

            mTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    boolean handled = false;
                    // With empty text this returns false, so the IME action falls through to its
                    // default handling.
                    if (StringUtils.isNotNullOrEmpty(mTextSearch.getText().toString())) {
                        String searchKeyword = v.getText().toString();
                        searchLocations(searchKeyword);
                        handled = true;
                    }
                    return handled;
                }
            });

            mTextSearch.addTextChangedListener(new SearchTextWatcher(getActivity(), mTextSearch));

            mTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field goes back to history. One or two characters do nothing,
                    // so "ca" keeps the current list while "caf" posts a request.
                    if (s.toString().isEmpty()) {
                        displaySearchHistory();
                    } else {
                        if (s.toString().length() > 2) {
                            searchLocations(s.toString());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        return rootView;
    }

    /**
     * Sends the typed text as the input of a nearby-places request.
     */
    private void searchLocations(String s) {
        searchForAddressesOnGoogle(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recycler and txtEmpty, so a reply that arrives after this is stored but
        // not displayed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        mListener = null;
    }

    /**
     * Asks the Geocoder for up to five matches, inside the box when one is given. A null result
     * and an IOException both give an empty list.
     */
    private List<Address> searchForAddresses(String query, BoundingBox boxBounds) {

        try {
            List<Address> addresses = boxBounds == null ?
                    mGeocoder.getFromLocationName(query, 5) :
                    mGeocoder.getFromLocationName(query, 5,
                            boxBounds.lowerLeftLat, boxBounds.lowerLeftLon, boxBounds.upperRightLat, boxBounds.upperRightLon);
            if (addresses != null) {
                return addresses;
            }
        } catch (IOException e) {
            // Fall back to an empty list when the geocoder fails
        }
        return new ArrayList<Address>();
    }

    private void searchForAddressesOnGoogle() {
        searchForAddressesOnGoogle(null);
    }

    private void searchForAddressesOnGoogle(String input) {

        // The centre comes straight from the arguments, not from the bounding box.
        Coordinates coordinates = new Coordinates(mLat, mLon);

        GetPointsOfInterestRequest placesRequest = new GetPointsOfInterestRequest(getResources().getString(R.string.google_web_api_key), coordinates);
        // The no-argument overload sends a null input here.
        placesRequest.setInput(input);
        placesRequest.setRankBy("distance");

        // The reply comes back later as a GetPointsOfInterestFinishedEvent, which
        // onGetPointsofInterestFinished handles.
        getBus().post(new GetPointsOfInterestEvent(placesRequest));
    }

    private void updateSearchResults(List<Address> addresses) {

    }

    private void updateSearchResultsFromGoogle(final List<PointOfInterest> pointsOfInterest) {
        // The first result creates the adapter, with a click handler that hands the tapped place
        // to the listener. Later results only swap its list.
        if (mLocationTaggingAdapter == null) {
            mLocationTaggingAdapter = new SearchLocationTaggingAdapter(pointsOfInterest, new SearchLocationTaggingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mListener.onSearchResultSelected(mLocationTaggingAdapter.getItemAt(position));
                }
            });
        } else {
            mLocationTaggingAdapter.refresh(pointsOfInterest);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Up in the action bar cancels the search and hides the keyboard, consuming the
                // event.
                mListener.onSearchCancelled();
                KeyboardUtils.closeKeyboard(getActivity());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clamps each edge to valid latitude and longitude. Example: lat 10, lon 20 gives 9.82 to
     * 10.18 and 19.82 to 20.18, and lat 89.9 caps the upper latitude at 90.
     */
    public class BoundingBox {

        public static final double RANGE = 0.18;

        public final double lowerLeftLat;
        public final double lowerLeftLon;
        public final double upperRightLat;
        public final double upperRightLon;


        public BoundingBox(double lat, double lon) {
            lowerLeftLat = Math.max(lat - RANGE, -90);
            lowerLeftLon = Math.max(lon - RANGE, -180);
            upperRightLat = Math.min(lat + RANGE, 90);
            upperRightLon = Math.min(lon + RANGE, 180);
        }

    }

    /**
     * Failed responses are ignored and the previous list stays. On success the stored list and
     * adapter are updated before the view switches to results, where the view has the list.
     */
    @Subscribe
    public void onGetPointsofInterestFinished(GetPointsOfInterestFinishedEvent event) {
        if (event.succeeded()) {

            pointsOfInterest = event.response.results;

            updateSearchResultsFromGoogle(pointsOfInterest);
            if (recycler != null) {
                displaySearchResults();
            }
        }
    }
}
