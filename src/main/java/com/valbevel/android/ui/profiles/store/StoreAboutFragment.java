/*
 * Shows one store's description, owner bio, address line and a static map, with the store id
 * carried in fragment arguments into a StoreAboutPresenter. onCreate builds the presenter,
 * onCreateView binds the views and attaches this fragment as the presenter's view, and onResume
 * resumes the presenter and asks it to fetch the store. The result comes back through showInfo.
 * The presenter has to exist before onCreateView runs, which onCreate ensures.
 */
package com.valbevel.android.ui.profiles.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.views.StaticMapView;

public class StoreAboutFragment extends BaseFragment implements StoreAboutPresenter.View {
	@Bind(R.id.store_map) StaticMapView mapLocation;
	@Bind(R.id.store_txt_location) TextView txtLocation;
	@Bind(R.id.store_txt_description) TextView txtDescription;
	@Bind(R.id.store_txt_owner_bio) TextView txtOwnerBio;

	private StoreAboutPresenter presenter;

	private int storeId;

	public StoreAboutFragment() {
	}

	/***
	 * @param storeId the store id to show
	 * @return A new instance of fragment {@link StoreAboutFragment}.
	 */
	public static StoreAboutFragment newInstance(int storeId) {
		// Keeping the id in arguments lets onCreate read it back even when the system recreates
		// the fragment through the empty constructor.
		Bundle args = new Bundle();
		args.putInt(Extras.STORE_ID, storeId);

		StoreAboutFragment fragment = new StoreAboutFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments storeId stays 0, and the presenter is still built with that id.
		if (getArguments() != null) {
			storeId = getArguments().getInt(Extras.STORE_ID);
		}

		presenter = new StoreAboutPresenter(storeId);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v_profile_store_about, container, false);
		// Views are bound before attachView so they are already set when the presenter later calls
		// showInfo.
		ButterKnife.bind(this, view);

		presenter.attachView(this);

		return view;
	}

	@Override public void onDestroy() {
		super.onDestroy();

		presenter.onDestroy();
	}

	@Override public void onPause() {
		super.onPause();

		presenter.onPause();
	}

	@Override public void onResume() {
		super.onResume();

		presenter.onResume();
		// Runs on every resume with force false, so the loader shows and cached data may be used;
		// presenter.onResume has just subscribed to store edits, which trigger forced refetches.
		presenter.fetch(false);
	}

	@Override public void alertError() {
	}

	@Override public void showLoader() {
	}

	@Override public void showInfo(Store store) {
		txtDescription.setText(store.realmGet$description());

		txtOwnerBio.setText(store.realmGet$ownerBio());

		// Both address parts are joined with one space before formatting, so a null part would
		// show as the text "null".
		String locatedAtString = getResources().getString(R.string.located_at, store.realmGet$address1() + " " + store.realmGet$address2());
		txtLocation.setText(locatedAtString);

		mapLocation.setCenter(store.realmGet$location());

		// The click handler opens the location map with the store's coordinates and both address
		// lines, read from the store at the time of the click.
		mapLocation.setOnClickListener(view -> {
			MapStoreLocationActivity.startActivity(getContext(), store.realmGet$location().toLatLng(), store.realmGet$address1(), store.realmGet$address2());
		});
	}

	// ==========================================================================================
	// Internal
	// ==========================================================================================

	public interface Extras {
		String STORE_ID = "StoreAboutFragment.storeId";
	}
}
