/*
 * Hosts the search screen: a text field placed in the action bar above a tabbed view pager of
 * result pages. Each text change is pushed at once to the shared SearchTextQueue for the tab
 * views; after a 300 ms pause in typing, a GetSearchesJob is queued with the text, the last known
 * location and the search filter. A location provider connects on resume and disconnects on pause
 * or after the first fix. The hosting activity must implement Callbacks, which is told when the
 * user leaves through the home button.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.jobs.ui.core.GetSearchesJob;
import com.valbevel.android.models.SearchFilter;
import com.valbevel.android.rx.SearchTextQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.map.LocationProvider;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.SearchTextWatcher;
import com.astuetz.PagerSlidingTabStrip;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;

public class SearchProductFragment extends BaseFragment implements
		LocationProvider.LocationCallbacks {

    public static interface Callbacks {
		public void onSearchCancelled();
	}

    /* class-level statics */
	public static final String ARG_CENTER = "SearchProductFragment.ARG_CENTER";
	private static final int AUTOCOMPLETE_DELAY = 300; // ms
    public static boolean isSearchEmpty = true;

    private LocationProvider locationProvider;

    /* injected views */
    @Bind(R.id.search_tabs) PagerSlidingTabStrip tabs;
    @Bind(R.id.search_viewpager) ViewPager viewPager;

    /* objects */
    private SearchTabsPagerAdapter pagerAdapter;
    private EditText mTextSearch;
    private Callbacks mListener;
	private Handler mHandlerAuto; // handler for delayed autocomplete actions
	private AutocompleteRunnable mRunnableAuto; // runnable for delayed autocomplete calls
	private SearchFilter searchFilter;
    private Location lastLocation;

    /* methods */

    public static SearchProductFragment newInstance(LatLng center) {
		SearchProductFragment fragment = new SearchProductFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_CENTER, center);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void handleNewLocation(Location newLocation) {
        // One fix is enough, so the provider disconnects after the first location; searches reuse
        // this value, which stays null until a fix arrives.
        lastLocation = newLocation;
        locationProvider.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the filter screen returns OK, the current text is searched again through the same
        // delayed runnable, so the job picks up the filter as it is when the job runs.
        if (requestCode == RequestCodes.FILTER && resultCode == Activity.RESULT_OK) {
            mHandlerAuto.removeCallbacks(mRunnableAuto);
            if (mRunnableAuto != null) {
                mRunnableAuto.setQuery(mTextSearch.getText().toString());
                mHandlerAuto.postDelayed(mRunnableAuto, AUTOCOMPLETE_DELAY);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Casting here fails early, with a message naming the activity, when the host does not
			// implement Callbacks.
			mListener = (Callbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Callbacks");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// Created here rather than in onCreateView so the handler and runnable exist before any
		// text watcher, onActivityResult or onPause uses them.
		mHandlerAuto = new Handler();
		mRunnableAuto = new AutocompleteRunnable();
        locationProvider = new LocationProvider(getActivity(), this);
		searchFilter = new SearchFilter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.f_search_product, container, false);
		getBaseActivity().setToolbarTitle("");
		ButterKnife.bind(this, v);
		// The search field lives in the action bar's custom view, not in the fragment layout, so
		// it is looked up there after the custom view is set.
		getBaseActivity().getTheActionBar().setDisplayShowCustomEnabled(true);
		getBaseActivity().getTheActionBar().setCustomView(R.layout.v_searchbar);
		mTextSearch = (EditText)
                getBaseActivity().getTheActionBar().getCustomView().findViewById(R.id.search_txtbar);

		// clears the text when the right-hand drawable is tapped
		mTextSearch.setOnTouchListener(new View.OnTouchListener() {
		    	@Override
		    	public boolean onTouch(View v, MotionEvent event) {
		    		if (mTextSearch.getCompoundDrawables()[C.DRAWABLE_RIGHT] == null) {
		    			return false;
		    		}
		    		if (event.getAction() != MotionEvent.ACTION_UP) {
		    			return false;
		    		}
		    		// A release whose x lies within the drawable's width of the right edge clears
		    		// the text; e.g. a 600 px field with a 48 px icon clears for x of 552 or more.
		    		// Returning false lets the field still handle the touch normally.
		    		if (event.getX() >= (mTextSearch.getWidth() - mTextSearch.getCompoundDrawables()[C.DRAWABLE_RIGHT].getBounds().width())) {
		    			mTextSearch.setText("");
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
                // Tabs receive every keystroke immediately, while the job is debounced: removing
                // the pending runnable before reposting means only text left unchanged for 300 ms
                // gets queued.
                SearchTextQueue.instance().setSearchText(s.toString());
                mHandlerAuto.removeCallbacks(mRunnableAuto);
                mRunnableAuto.setQuery(s.toString());
                mHandlerAuto.postDelayed(mRunnableAuto, AUTOCOMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		pagerAdapter = new SearchTabsPagerAdapter(getActivity());
		viewPager.setAdapter(pagerAdapter);
		tabs.setViewPager(viewPager);
		// A limit of 3 keeps up to three pages on each side alive, so the tab views stay attached,
		// with their subscriptions, while the user swipes between tabs.
		viewPager.setOffscreenPageLimit(3);

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

    @Override
    public void onGooglePlayServicesNotAvailable() {
        Toast.makeText(getActivity(), R.string.err_install_play_services, Toast.LENGTH_SHORT).show();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			mListener.onSearchCancelled();
			KeyboardUtils.closeKeyboard(getActivity());
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops any pending autocomplete so no job is queued while paused, and ends the timed
		// event started in onResume.
		mHandlerAuto.removeCallbacks(mRunnableAuto);
		FlurryAgent.endTimedEvent(UserEvents.startSearch);
        locationProvider.disconnect();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The final true starts a timed event, which onPause ends.
		FlurryAgent.logEvent(UserEvents.startSearch, UserEvents.isUserLoggedInParam(), true);
        locationProvider.connect();
	}

	/**
	 * query, lastLocation and searchFilter are read when the runnable runs, not when it is posted,
	 * so the job gets the latest location and filter.
	 */
	public class AutocompleteRunnable implements Runnable {

		private String query;
		
		public void setQuery(String query) {
			this.query = query;
		}
		
		@Override
		public void run() {
			getJobManager().addJobInBackground(new GetSearchesJob(query, lastLocation, searchFilter));
		}
	}

}
