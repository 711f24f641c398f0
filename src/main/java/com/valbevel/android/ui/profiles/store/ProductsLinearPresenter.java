/*
 * Loads a store's product pages for the linear store view and handles purchases and errors for it.
 * The view supplies page numbers through getPagedObservable, and attachPageObservable turns each
 * into a request built by getProductsFeedRx, passing the response back to showProducts. onResume
 * must run before any page is requested, because it creates the location stream that
 * getProductsFeedRx reads and refreshes viewerId. A purchase shows a loading dialog, creates an
 * order, then either opens it or shows an error.
 */
package com.valbevel.android.ui.profiles.store;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ProductsLinearPresenter extends CardsPresenter<ProductsLinearPresenter.View> {

    private Context context;
    private Observable<Location> locationObservable;
    private LocationService locationService;
    private int storeId;
    private long viewerId;

    public ProductsLinearPresenter(Context context, int storeId) {
        super();

        this.context = context;
        this.storeId = storeId;
        // Read at construction and again on each resume, so requests carry the current viewer id.
        this.viewerId = ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Reports to Bugsnag, logs, and tells the view; used by both the retrying page stream and its
     * final error handler.
     */
    final void handleError(Throwable e) {
        Bugsnag.notify(e);
        com.orhanobut.logger.Logger.d(e.toString());
        getView().alertError();
    }

    public void attachPageObservable() {
        // Pages are fetched 30 at a time, and flatMap lets several page requests run at once.
        // doOnError reports each failure and retry resubscribes to the page stream, so one failed
        // request does not end paging.
        addSubscription(getView().getPagedObservable()
                .flatMap(integer -> getProductsFeedRx(storeId, viewerId, integer, 30))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(throwable)).retry()
                .subscribe(getProductsResponse -> {
                    // Only page and hasMore from the response go into the PagedResult.
                    PagedResult pagedResult = new PagedResult(getProductsResponse.page, getProductsResponse.hasMore);
                    getView().showProducts(getProductsResponse.products, pagedResult);
                }, throwable -> {
                    handleError(throwable);
                }));
    }

    // Uses the location-aware endpoint when a location is known
    public Observable<GetProductsResponse> getProductsFeedRx(int storeId, long viewerId, int page, int perPage) {
        // The field is read when the method is called, so onResume must have set it; one API call
        // is made for each location the stream emits.
        return locationObservable
                .flatMap(location -> {
                    // A null location falls back to the endpoint without coordinates.
                    if (location == null) {
                        return ApplicationController.getInstance().getCoreApi().getProductsRx(storeId, viewerId, page, perPage);
                    }

                    return ApplicationController.getInstance().getCoreApi().getProductsRx(storeId, viewerId, location.getLatitude(),
                            location.getLongitude(), page, perPage);
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new LocationService and location stream are made on every resume.
        locationService = new LocationService(context);

        locationObservable = locationService.getLocationObservable();
        viewerId = ApplicationController.getInstance().getUserId_2();
        // Subscribes to the page stream again on each resume, after the location stream exists.
        attachPageObservable();
    }

    public void purchaseItem(int productId) {
        getView().showLoadingDialog(true);

        NewOrderRequest orderRequest = new NewOrderRequest.Builder().productId(productId).build();

        addSubscription(getPaymentApi().createOrderRx(orderRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {
                    // Cached orders are cleared in the background once an order succeeds.
                    getJobManager().addJobInBackground(new ClearCacheJob.Builder().clearOrders().build());

                    getView().showLoadingDialog(false);
                    view.goToOrder(order);
                }, throwable -> {
                    Bugsnag.notify(throwable);

                    view.showLoadingDialog(false);
                    view.showErrorPurchasing();
                }));
    }

    public interface View {

        void alertError();

        Observable<Integer> getPagedObservable();

        void goToOrder(OrderIdentifier orderId);

        void showErrorPurchasing();

        void showLoadingDialog(boolean show);

        void showProducts(List<Product> products, PagedResult pagedResult);

    }

}
