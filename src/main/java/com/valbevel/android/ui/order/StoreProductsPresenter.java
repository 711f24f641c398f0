/*
 * Loads a store's products, tags each with how many times it appears in the starting cart, and
 * shows them with the most ordered first. updateCart goes the other way: it expands the edited
 * quantities into one DTO per unit plus a price total and sends them to the payment API. Both
 * flows are RxJava chains whose subscriptions are kept in fields so onPause can cancel them, and
 * results and errors reach the View on the main thread.
 */
package com.valbevel.android.ui.order;

import android.support.v4.util.Pair;

import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.network.requests.payment.UpdateCartRequest;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class StoreProductsPresenter extends  BasePresenter<StoreProductsPresenter.View>{
    private OrderIdentifier id;
    /**
     * Product ids in the cart at the start, one entry per unit, so an id can repeat.
     */
    private List<Integer> initialCartIds;
    private Subscription sub;
    private Subscription updateSub;

    public StoreProductsPresenter(OrderIdentifier id, List<Integer> initialCartIds) {
        this.id = id;
        this.initialCartIds = initialCartIds;
    }

    /**
     * Counts, for each product, how many entries of initialCartIds equal its id; ids [3, 5, 3]
     * give product 3 quantity 2, product 5 quantity 1 and every other product 0. Deferred so the
     * nested loops run only on subscription, and the output keeps the products' order.
     */
    private Observable<List<ProductWithQuantity>> getQuantities(final List<Product> products, final List<Integer> initialCartIds) {
        return Observable.defer(new Func0<Observable<List<ProductWithQuantity>>>() {
            @Override
            public Observable<List<ProductWithQuantity>> call() {
                List<ProductWithQuantity> toReturn = new ArrayList<>(products.size());
                final int iterationSize = initialCartIds.size();
                for (int i = 0, j = products.size(); i < j; i++) {
                    Product product = products.get(i);
                    int quantity = 0;
                    for (int j1 = 0; j1 < iterationSize; j1++) {
                        quantity = initialCartIds.get(j1) == product.id ? quantity + 1 : quantity;
                    }
                    toReturn.add(new ProductWithQuantity(product, quantity));
                }
                return Observable.just(toReturn);
            }
        });
    }

    private List<ProductWithQuantity> sortByQuantities(List<ProductWithQuantity> productWithQuantities) {
        // Sorts in place, largest quantity first; Collections.sort is stable, so products with
        // equal quantities keep the order the API sent.
        Collections.sort(productWithQuantities, (lhs, rhs) -> rhs.quantity - lhs.quantity);
        return productWithQuantities;
    }

    public void fetchProducts() {
         // Quantities always come from the list given to the constructor. Failures are reported to
         // Bugsnag before the view is alerted.
         sub = getCoreApi().getStoreProductsRx(id.getStoreId())
                .map(response -> response.products)
                .flatMap(products -> getQuantities(products, initialCartIds))
                .map(productWithQuantities -> sortByQuantities(productWithQuantities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productWithQuantities -> view.showProducts(productWithQuantities),
                        error -> {
                            Bugsnag.notify(error);
                            view.alertError();
                        });
    }

    /**
     * Expands each product into one DTO per unit and sums prices in cents; e.g. a 250-cent product
     * with quantity 2 and a 100-cent one with quantity 1 give three DTOs and a total of 600.
     * Products with quantity 0 or less add nothing.
     */
    public Observable<Pair<List<Product.ProductChatDTO>, Long>> getProductDTOs(final List<ProductWithQuantity> products) {
        return Observable.defer(new Func0<Observable<Pair<List<Product.ProductChatDTO>, Long>>>() {
            @Override
            public Observable<Pair<List<Product.ProductChatDTO>, Long>> call() {
                // Logs the thread id and name, showing which scheduler runs the deferred work.
                Logger.d(Thread.currentThread().getId() + " " + Thread.currentThread().getName());
                List<Product.ProductChatDTO> productChatDTOs = new ArrayList<>(products.size());
                long totalInCents = 0;
                for (int i = 0, j = products.size(); i < j; i++) {
                    if (products.get(i).quantity > 0) {
                        for (int k = 0; k < products.get(i).quantity; k++) {
                            productChatDTOs.add(products.get(i).product.toChatDTO());
                            totalInCents += products.get(i).product.getPriceInCents();
                        }
                    }
                }
                return Observable.just(new Pair<List<Product.ProductChatDTO>, Long>
                        (productChatDTOs, totalInCents));
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels in-flight loads and cart updates so no result reaches the view after pausing;
        // the null checks cover flows that were never started.
        if (sub != null) sub.unsubscribe();
        if (updateSub != null) updateSub.unsubscribe();
    }

    /**
     * Each call replaces updateSub, so onPause cancels only the most recent update. The loader is
     * shown at once and hidden on both success and failure.
     */
    public void updateCart(List<ProductWithQuantity> products) {
        view.showLoader();
        // subscribeOn(Schedulers.io()) makes the deferred DTO building and the network call run
        // off the main thread.
        updateSub = getProductDTOs(products).flatMap(productChatDTOs -> {
            final UpdateCartRequest request = new UpdateCartRequest(id, productChatDTOs.first, productChatDTOs.second);
            return getPaymentApi().updateCart(request);
        }).debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emptyResponse -> {
                    view.hideLoader();
                    view.alertCartUpdateSuccess();
                }, error -> {
                    view.hideLoader();
                    view.alertCartUpdateFailed();
                });
    }

    public interface View {
        void showProducts(List<ProductWithQuantity> products);

        void alertError();


        void showLoader();

        void hideLoader();

        void alertCartUpdateFailed();

        void alertCartUpdateSuccess();
    }

    /**
     * A product paired with a mutable unit count; fetchProducts fills it and updateCart reads it
     * back.
     */
    public static class ProductWithQuantity {
        public ProductWithQuantity(Product product, int quantity) {
            this.product = product;
            this.quantity = quantity;
        }

        public Product product;
        public int quantity;
    }
}
