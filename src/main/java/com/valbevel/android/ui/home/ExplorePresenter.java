/*
 * Drives the explore screen. On each resume it subscribes to page numbers emitted by the view,
 * loads each page of products with the view's current filters and hands the view a ResultBundle
 * per page. Load failures are reported through handleError and the chain retries, so later page
 * requests keep working. It also queues background like and unlike jobs, and for purchases shows a
 * loading dialog, creates an order and then opens it.
 */
package com.valbevel.android.ui.home;

import android.content.Context;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.UserEvents;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.jobs.background.api.LikeProductJob;
import com.valbevel.android.jobs.background.api.UnLikeProductJob;
import com.valbevel.android.models.Filter;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.responses.core.GetExploreProductsResponse;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.ProductsApiService;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Presenter of the explore page. It observes the pages requested by the view: every time a new page
 * is requested the paged observable emits its number and the products of that page are loaded. Errors
 * are passed to {@link #handleError} that notifies the view.
 */
public class ExplorePresenter extends BasePresenter<ExplorePresenter.View> {
    /**
     * Products requested per page; PAGE_START is the page number that marks a result as the first
     * page.
     */
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_START = 1;

    private LocationService locationService;
    private LocaleService localeService;
    private ProductsApiService productsApiService;

    public ExplorePresenter(Context context) {
        this.locationService = new LocationService(context);
        this.localeService = new LocaleService();
        this.productsApiService = new ProductsApiService(locationService.getLocationObservable(), localeService.getISOCountryCode(context));
    }

    /**
     * flatMap lets several page loads run at once, so bundles may reach the view in completion
     * order rather than request order. This runs on every onResume and adds a new subscription
     * each time.
     */
    private void attachPageObservable() {
        addSubscription(getView().getPagedObservable()
                                .flatMap(page -> productsApiService.getExplorationProducts(true, page, PAGE_SIZE, getView().getFilters()))
                                .doOnError(e -> handleError(e))
                                .retry()
                                .subscribe(
                                        (GetExploreProductsResponse r) -> {
                                            // A response for page 1 is flagged as the first page,
                                            // for example page 1 gives isFirstPage true and page 2
                                            // gives false; hasMore becomes canLoadMore.
                                            ResultBundle resultBundle = new ResultBundle(r.products, r.page == PAGE_START, r.page, r.hasMore);
                                            getView().showProducts(resultBundle);
                                        },
                                        e -> {
                                            handleError(e);
                                        }));
    }

    /**
     * Logs the error and alerts the view.
     */
    final void handleError(Throwable e) {
        // Reached once per failed load, so a failure that repeats on every retry is reported and
        // alerted each time.
        Bugsnag.notify(e);
        Logger.d(e.toString());
        getView().alertError();

    }

    /**
     * The key is the product's store id as text, for example store 42 gives "42".
     */
    private String getKeyForProduct(Product product) {
        return "" + product.realmGet$store_id();
    }

    /**
     * Queues the like or unlike request as a background job and returns at once; only likes are
     * logged as an analytics event.
     */
    public void likeProduct(int productId, boolean like) {
        if (like) {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new LikeProductJob(productId));
            FlurryAgent.logEvent(UserEvents.likeProduct);
        } else {
            ApplicationController.getInstance().getJobManager().addJobInBackground(new UnLikeProductJob(productId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachPageObservable();
    }

    public void purchaseItem(Product product) {
        getView().showLoadingDialog(true);

        // Products that are requests are ordered through a Request built from them, other products
        // directly.
        NewOrderRequest orderRequest = product.isRequest() ?
                new NewOrderRequest((new Request(product))) :
                new NewOrderRequest(product);

        // Results are observed on the main thread because the callbacks update the view; on
        // success the cached orders are cleared in the background before the order is opened.
        this.addSubscription(getPaymentApi().createOrderRx(orderRequest).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(orderIdentifier -> {
                    getJobManager().addJobInBackground(new ClearCacheJob.Builder().clearOrders().build());
                    getView().showLoadingDialog(false);
                    getView().goToOrder(orderIdentifier);
                }, e -> {
                    Bugsnag.notify(e);
                    getView().showErrorPurchasing();
                }));
    }

    /**
     * Contract the screen implements; getFilters is read at each page load, so a filter change
     * applies from the next page requested.
     */
    public interface View {
        void showProducts(ResultBundle resultBundle);

        void alertError();

        void goToOrder(OrderIdentifier orderIdentifier);

        void showLoadingDialog(boolean shouldShow);

        void showErrorPurchasing();

        rx.Observable<Integer> getPagedObservable();

        Filter getFilters();
    }

    public class ResultBundle {
        public List<Product> products;
        public boolean isFirstPage;
        public int currentPage;
        public boolean canLoadMore;

        public ResultBundle(List<Product> products, boolean isFirstPage, int currentPage, boolean canLoadMore) {
            this.products = products;
            this.isFirstPage = isFirstPage;
            this.canLoadMore = canLoadMore;
            this.currentPage = currentPage;
        }
    }
}
