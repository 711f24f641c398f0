/*
 * Hosts store settings screens in one fragment container: a claim screen for a store passed in the
 * intent, or the general store settings screen, with a location picker pushed on top when asked.
 * Fragment callbacks set hasUpdatedStore, and finishActivity returns it to the caller under
 * ReturnValues.storeUpdated with RESULT_OK. The store field comes from the intent extra or later
 * from setStore, and onSetLocationClick and onLocationUpdateSaved need it set.
 */
package com.valbevel.android.ui.profiles.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.post.PostLocationFragment;
import com.valbevel.android.ui.search.YelpStoreWebViewActivity;
import com.valbevel.android.ui.settings.SettingsStoreClaimFragment;
import com.valbevel.android.ui.settings.SettingsStoreFragment;

public class StoreActivity extends BaseActivity
		implements PostLocationFragment.OnLocationSelectedListener,
		SettingsStoreClaimFragment.Callbacks,
		SettingsStoreFragment.Callbacks {

	/**
	 * Null until the intent carries a store or a hosted fragment calls setStore.
	 */
	private Store store;
	/**
	 * Only ever set to true here, and reported to the caller on finish.
	 */
	private boolean hasUpdatedStore = false;

	/**
	 * storeClaim is a value stored under startType, not a key of its own.
	 */
	interface Extras {
		String startType = "StoreActivity.startType";
		String storeId = "StoreActivity.storeId";
		String store = "StoreActivity.store";
		String storeClaim = "StoreActivity.storeClaim";
	}

	public interface ReturnValues {
		String storeUpdated = "StoreActivity.storeUpdated";
	}

	// ==========================================================================================
	// Navigation
	// ==========================================================================================

	private void finishActivity() {
		// The result code is always RESULT_OK, so the caller tells a change apart only by the
		// boolean extra.
		Intent returnIntent = new Intent();
		returnIntent.putExtra(StoreActivity.ReturnValues.storeUpdated, hasUpdatedStore);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	public static void startSettings(Context context) {
		Intent intent = new Intent(context, StoreActivity.class);
		// If a StoreActivity is already in the task, the activities above it are closed instead of
		// stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startSettingsForStoreClaim(Context context, Store store) {
		Intent intent = new Intent(context, StoreActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Setting startType to storeClaim makes onCreate pick the claim screen; the store itself
		// travels as a Parcelable.
		intent.putExtra(Extras.startType, Extras.storeClaim);
		intent.putExtra(Extras.store, store);
		context.startActivity(intent);
	}

	public static void startSettingsFragment(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), StoreActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Only this entry point starts for a result, so only here does the calling fragment get
		// storeUpdated back under RequestCodes.STORE_SETTINGS.
		fragment.startActivityForResult(intent, RequestCodes.STORE_SETTINGS);
	}

	//================================================================================
	// Android
	//================================================================================

	@Override
	public void onBackPressed() {
		// Back first pops a pushed location picker; only with an empty back stack does it finish
		// and return the result.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		}
		else {
			finishActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTheActionBar().setDisplayHomeAsUpEnabled(true);
		getTheActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back_arrow_black));

		if (getIntent().hasExtra(Extras.store)) {
			store = getIntent().getParcelableExtra(Extras.store);
		}

		// Check that fragment container is available
		if (findViewById(R.id.fragment_main_container) != null) {
			// Only create a new Fragment if there is no previous one.
			if (savedInstanceState == null) {
				// Any other startType value, or none, falls through to the general settings
				// screen.
				boolean isClaim = getIntent().hasExtra(Extras.startType)
								  && getIntent().getStringExtra(Extras.startType).equals(Extras.storeClaim);

				if (isClaim)
				{
					SettingsStoreClaimFragment storeClaimFragment = SettingsStoreClaimFragment.newInstance(store);
					getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.fragment_main_container, storeClaimFragment)
							.commit();
				}
				else {
					SettingsStoreFragment settingsStoreFragment = SettingsStoreFragment.newInstance();
					getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.fragment_main_container, settingsStoreFragment)
							.commit();
				}
			}
		}
	}

	//================================================================================
	// Callbacks
	//================================================================================

	@Override
	public void onYelpStoreClaimed() {
		hasUpdatedStore = true;
		finishActivity();
		// finish() only schedules closing, so this call still runs afterwards. The Yelp page is
		// there only when the claim started from it.
		if (YelpStoreWebViewActivity.getInstance() != null) YelpStoreWebViewActivity.getInstance().onYelpStoreClaimed();
	}

	@Override
	public void onBusinessSettingsSaved() {
		hasUpdatedStore = true;

		finishActivity();
	}

	@Override
	public void onBusinessModeOff() {
		// Turning business mode off marks the store as updated but keeps the screen open.
		hasUpdatedStore = true;
	}

	@Override
	public void onSetLocationClick() {
		// The picker gets coordinates only when the store's location is valid, otherwise null;
		// store must already be set at this point.
		Coordinates coordinates = store.hasValidLocation() ? store.realmGet$location() : null;

		PostLocationFragment locationFragment = PostLocationFragment.newInstance(store.realmGet$id(), coordinates);
		// Replacing with addToBackStack lets back or cancel pop the picker and restore the
		// settings screen; the four animations cover enter, exit, pop enter and pop exit.
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
				.replace(R.id.fragment_main_container, locationFragment, locationFragment.tag())
				.addToBackStack(locationFragment.tag())
				.commit();
	}

	// PostLocationFragment.OnLocationSelectedListener
	@Override
	public void onLocationSelected(PointOfInterest pointOfInterest, int storeId) {
		// Do nothing
	}

	// PostLocationFragment.OnLocationSelectedListener
	@Override
	public void onLocationUpdateCanceled() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onLocationUpdateSaved(Coordinates coordinates) {
		hasUpdatedStore = true;

		// Only the in-memory store gets the new coordinates before the picker is popped.
		store.realmSet$location(coordinates);

		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setStore(Store store) {
		// Lets a hosted fragment hand over the store it loaded, which the later location callbacks
		// read.
		this.store = store;
	}
}
