/*
 * Turns page numbers from its view into product requests for one store, adding the device location
 * when there is one, and hands each response back to the view on the main thread. onResume must
 * run after attachView, because it builds a fresh location source and then subscribes to the
 * view's page stream.
 */
package com.valbevel.android.ui.profiles.store;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Product;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ProductsGridPresenter extends CardsPresenter<ProductsGridPresenter.View> {

    public interface View {
        void showProducts(List<Product> products, PagedResult pagedResult);

        Observable<Integer> getPagedObservable();

        void alertError();

        void showLoader();
    }

    private LocationService locationService;
    private Context context;
    private Observable<Location> locationObservable;
    private int storeId;
    private long viewerId;

    public ProductsGridPresenter(Context context, int storeId) {
        this.context = context;
        this.storeId = storeId;
        // Read here, and read again before each page request so it follows the current login.
        this.viewerId = ApplicationController.getInstance().getUserId_2();
    }

    /**
     * Reports the error to Bugsnag, logs it, then lets the view react.
     */
    final void handleError(Throwable error) {
        Bugsnag.notify(error);
        com.orhanobut.logger.Logger.d(error.toString(), new Object[0]);
        getView().alertError();
    }

    public void attachPageObservable() {
        // flatMap lets several page requests run at once, so responses reach showProducts as each
        // one completes, not strictly in page order.
        addSubscription(getView().getPagedObservable().flatMap((input) -> {
            viewerId = ApplicationController.getInstance().getUserId_2();
            // Every request asks for 30 products per page.
            return getProductsRx(storeId, viewerId, input, 30);
        }).observeOn(AndroidSchedulers.mainThread()).doOnError((Throwable throwable) -> {
            this.handleError(throwable);
        }).retry().subscribe((GetProductsResponse response) -> {
            PagedResult pagedResult = new PagedResult(response.page, response.total,
                    response.perPage, response.hasMore);
            this.getView().showProducts(response.products, pagedResult);
        }, (Throwable throwable) -> {
            this.handleError(throwable);
        }));
    }

    public Observable<GetProductsResponse> getProductsRx(final int storeId, final long viewerId,
                                                  final int input, final int pageSize) {
        // Needs locationObservable, which onResume sets; a null location sends the request without
        // coordinates.
        return this.locationObservable.flatMap((location) -> {
            return location == null ? ApplicationController.getInstance().getCoreApi()
                    .getProductsRx(storeId, viewerId, input,
                            pageSize) : ApplicationController.getInstance().getCoreApi()
                    .getProductsRx(storeId, viewerId, location.getLatitude(),
                            location.getLongitude(), input, pageSize);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        locationService = new LocationService(context);
        locationObservable = locationService.getLocationObservable();
        attachPageObservable();
    }
}
