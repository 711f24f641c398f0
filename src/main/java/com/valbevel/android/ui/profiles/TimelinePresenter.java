/*
 * Loads pages of a user's resources for the timeline and starts purchases. On resume it reads the
 * viewer id, creates a location observable and subscribes to the view's page requests. Each
 * request becomes a core API call, with coordinates when a location is known, and the response
 * goes to the view with its page and hasMore flag. purchaseItem creates an order, queues a
 * background clear of cached orders and sends the view to the new order.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.SocialPublishSubject;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.responses.core.GetResourcesResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class TimelinePresenter extends CardsPresenter<TimelinePresenter.View> {

	public interface View {
		Observable<SocialPublishSubject> getPagedObservable();

		void showResults(List<CardData> cards, PagedResult pagedResult);

		void showError();

		void showLoadingDialog(boolean show);

		void showErrorPurchasing();

		void goToOrder(OrderIdentifier orderIdentifier);
	}

	/**
	 * Read again on each resume and used as the profile id for every page request.
	 */
	private long viewerId;

	private Observable<Location> locationObservable;
	private LocationService locationService;
	private Context context;

	public TimelinePresenter(Context context) {
		this.context = context;
	}

	/**
	 * doOnError reports each failure to the view, then retry resubscribes to the page stream, so
	 * later page requests still load after an error.
	 */
	private void attachPageObservable() {
		addSubscription(getView()
				.getPagedObservable()
				.flatMap(subject -> getResourcesRx(viewerId,
						subject.getPageNumber(),
						30,
						subject.getSkipCache()))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(this::handleError)
				.retry()
				.subscribe(
						response -> {
							PagedResult pagedResult = new PagedResult(
									response.page,
									response.hasMore);
							getView().showResults(response.resources, pagedResult);
						},
						this::handleError));
	}

	/**
	 * Reports the error, logs it and tells the view to show an error.
	 */
	final void handleError(Throwable error) {
		Bugsnag.notify(error);
		com.orhanobut.logger.Logger.d(error.toString());
		error.printStackTrace();

		getView().showError();
	}

	public Observable<GetResourcesResponse> getResourcesRx(
			long profileUserId, int page, int perPage, boolean skipCache) {
		// Each page request waits for a value from the location observable; a null location falls
		// back to the request without coordinates.
		return locationObservable
				.flatMap(location -> {
					if (location == null) {
						return ApplicationController.getInstance().getCoreApi()
								.getResourcesRx(profileUserId, page, perPage,
										Cache.skipCache(skipCache));
					} else {
						return ApplicationController
								.getInstance().getCoreApi()
								.getResourcesRx(
										profileUserId,
										location.getLatitude(),
										location.getLongitude(),
										page,
										perPage,
										Cache.skipCache(skipCache));
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();

		viewerId = ApplicationController.getInstance().getUserId_2();

		// A new LocationService is created on each resume, and later page requests use its
		// observable.
		locationService = new LocationService(context);
		locationObservable = locationService.getLocationObservable();

		attachPageObservable();
	}

	public void purchaseItem(int resourceId) {
		getView().showLoadingDialog(true);

		NewOrderRequest params = new NewOrderRequest.Builder()
				.productId(resourceId).build();

		addSubscription(getPaymentApi().createOrderRx(params)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(orderIdentifier -> {
					// Orders were just changed, so cached order data is cleared in the background
					// before the view opens the new order.
					getJobManager().addJobInBackground(new ClearCacheJob.Builder()
							.clearOrders()
							.build());
					getView().showLoadingDialog(false);
					getView().goToOrder(orderIdentifier);
				}, error -> {
					Bugsnag.notify(error);
					getView().showErrorPurchasing();
				}));
	}
}
