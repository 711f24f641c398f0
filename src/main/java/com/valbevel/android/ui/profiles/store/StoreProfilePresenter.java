/*
 * Loads one store by id through the core API and delivers it to the View's showStore on the main
 * thread, with errors reported to Bugsnag, logged and passed to alertError. A non-forced fetch
 * shows the loader and may use the cache, while a forced one skips both. onResume subscribes to
 * store edits so each edit forces a cache-skipping refetch, and all subscriptions go through
 * addSubscription on the CardsPresenter base.
 */
package com.valbevel.android.ui.profiles.store;

import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;

public class StoreProfilePresenter extends CardsPresenter<StoreProfilePresenter.View> {
	private int storeId;

	public StoreProfilePresenter(int storeId) {
		this.storeId = storeId;
	}

	//================================================================================
	// API
	//================================================================================

	public void fetch(boolean force) {
		// Forced refreshes skip the loader so the profile already shown stays visible while
		// reloading.
		if (!force) {
			getView().showLoader();
		}

		addSubscription(getCoreApi()
				.getStoreRx(storeId, Cache.skipCache(force))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						store -> getView().showStore(store),
						throwable -> handleError(throwable)));
	}

	@Override public void onResume() {
		super.onResume();

		// A new edit subscription is added on every resume, and each edit event calls fetch with
		// force true.
		addSubscription(UserEditQueue
				.instance()
				.getStoreEditObservable()
				.subscribe(v -> this.fetch(true)));
	}

	/**
	 * Being final, subclasses cannot change this report, log and alert sequence.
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

		void showStore(Store store);
	}
}
