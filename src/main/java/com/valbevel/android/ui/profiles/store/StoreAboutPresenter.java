/*
 * Loads one store by id through the core API and hands it to its View on the main thread,
 * reporting any failure to Bugsnag, the log and the View. fetch(false) shows the loader and allows
 * the cache, while fetch(true) skips the cache and leaves the screen as it is. onResume subscribes
 * to the store-edit stream so each edit causes a forced fetch, and both subscriptions go through
 * addSubscription.
 */
package com.valbevel.android.ui.profiles.store;

import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;

public class StoreAboutPresenter extends BasePresenter<StoreAboutPresenter.View> {
	private int storeId;

	public StoreAboutPresenter(int storeId) {
		this.storeId = storeId;
	}

	//================================================================================
	// API
	//================================================================================

	public void fetch(boolean force) {
		// A forced refresh keeps the current content on screen instead of showing the loader.
		if (!force) {
			getView().showLoader();
		}

		addSubscription(getCoreApi()
				.getStoreRx(storeId, Cache.skipCache(force))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						store -> getView().showInfo(store),
						throwable -> handleError(throwable)));
	}

	@Override public void onResume() {
		super.onResume();

		addSubscription(UserEditQueue
				.instance()
				.getStoreEditObservable()
				.subscribe(v -> fetch(true)));
	}

	/**
	 * Reports to Bugsnag, logs the throwable text, then tells the View, which decides how to show
	 * the error.
	 */
	final void handleError(Throwable throwable) {
		Bugsnag.notify(throwable);
		Logger.d(throwable.toString());
		getView().alertError();
	}

	//================================================================================
	// Mvp
	//================================================================================

	public interface View {
		void alertError();

		void showLoader();

		void showInfo(Store store);
	}
}
