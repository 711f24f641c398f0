/*
 * Shows a store's Yelp page in a web view and lets the user claim the store by tapping the toolbar
 * title. startYelpStoreActivity passes the store as an intent extra, and onCreate reads it back
 * before loading its Yelp URL. A static reference to the live instance, cleared in onDestroy, lets
 * other code reach this screen, for example to call onYelpStoreClaimed.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.profiles.store.StoreActivity;
import com.squareup.otto.Subscribe;

import im.delight.android.webview.AdvancedWebView;

public class YelpStoreWebViewActivity extends BaseActivity {

	/**
	 * Set in onCreate to the latest created instance, cleared in onDestroy, and returned by getInstance.
	 */
	private static YelpStoreWebViewActivity sInstance;

	@SuppressWarnings("unused") private static final String TAG = YelpStoreWebViewActivity.class.getName();

	public static YelpStoreWebViewActivity getInstance() {
		return sInstance;
	}

	/**
	 * The store travels as a parcelable extra under Extras.STORE, which is the key onCreate reads.
	 */
	public static void startYelpStoreActivity(Context context, Store store) {
		Intent i = new Intent(context, YelpStoreWebViewActivity.class);
		i.putExtra(Extras.STORE, store);
		context.startActivity(i);
	}



	public interface Extras {
		String STORE = "YelpStoreWebViewActivity.store";
	}

	@Bind(R.id.yelp_store_webview)
	AdvancedWebView yelpStoreWebView;

	private Store mStore;


	@OnClick(R.id.profile_toolbar_title)
	public void claimClicked() {
		// Users who are not logged in go to sign-in instead of the claim flow.
		if(!ApplicationController.getInstance().isLoggedIn()) {
			AuthActivity.startActivity(this);
		} else {
			ApplicationController.getInstance().getUserId_2();
			StoreActivity.startSettingsForStoreClaim(this, mStore);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.a_yelp_store);

		sInstance = this;


		getTheActionBar().setDisplayHomeAsUpEnabled(true);
		getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);

		// Binding looks views up in the activity, so it must come after the super call that
		// receives the layout id.
		ButterKnife.bind(this);

		// The activity must be started with a store extra, as startYelpStoreActivity does, because
		// the next line uses it without a check.
		mStore = getIntent().getParcelableExtra(Extras.STORE);

		yelpStoreWebView.loadUrl(mStore.getYelpURL());


	}

	@Override
	public void onDestroy() {
		// The web view is destroyed before unbinding, because unbind sets the field to null.
		yelpStoreWebView.onDestroy();
		ButterKnife.unbind(this);
		sInstance = null;
		super.onDestroy();
	}

	@Subscribe
	public void onGetStoreJobFinished(GetStoreApiEvent event) {
		// On a successful fetch this opens the same claim settings as claimClicked, using the
		// store from the intent rather than any data in the event.
		if(event.succeeded()) {
			StoreActivity.startSettingsForStoreClaim(this, mStore);
		}
	}

	/**
	 * Finishes this screen, then tells the search stores tab about the claim if one is attached.
	 */
	public void onYelpStoreClaimed() {
		finish();
		if (SearchStoresTabView.getInstance() != null) SearchStoresTabView.getInstance().onYelpStoreClaimed();
	}
}
