package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Product;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.ProductsApiService;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;

import rx.Observable;

/**
 * Loads pages of services for its view, driven by emissions from the view's pager.
 */
public class SearchServicesPresenter extends BasePresenter<SearchServicesPresenter.View> {
	private LocationService locationService;
	private ProductsApiService apiService;

	public SearchServicesPresenter(Context context) {
		locationService = new LocationService(context);
		LocaleService localeService = new LocaleService();
		apiService = new ProductsApiService(locationService.getLocationObservable(), localeService.getISOCountryCode(context));
	}

	/**
	 * Assumes a view is attached, since showError is called on it directly.
	 */
	final void handleError(Throwable err) {
		GenericErrorHandler.handleError(err);
		getView().showError();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each pager emission starts a search. concatMap runs the requests one after another, so
		// results arrive in the order of the pager emissions. A failed request is reported and
		// later emissions still load.
		addSubscription(getView().getPagedObservable().concatMap(pager -> apiService.searchServices(true, pager)
				.doOnError(this::handleError).onErrorResumeNext(Observable.empty()))
				.subscribe(getView()::showServices, error -> handleError(error)));
	}

	public interface View {
		void showError();

		Observable<SearchPager> getPagedObservable();

		void showServices(PagedResult<Product> result);
	}
}
