/*
 * Drives a product details screen. It fetches the details once, decides whether the viewer owns
 * the product, and pushes content, media and seller info to the view. Background jobs carry out
 * likes, follows, flags, blocks, deletion and comment creation. Details and new-comment results
 * come back through bus events handled by the subscribed methods. The last response and product
 * are cached so pull can redraw without a request, and a purchase runs as an Rx order call that is
 * unsubscribed on pause.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.api.core.CreateCommentFinishedEvent;
import com.valbevel.android.infrastructure.events.api.core.GetProductDetailsApiEvent;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.jobs.background.api.FollowUserJob;
import com.valbevel.android.jobs.background.api.LikeProductJob;
import com.valbevel.android.jobs.background.api.UnLikeProductJob;
import com.valbevel.android.jobs.background.api.UnfollowUserJob;
import com.valbevel.android.jobs.ui.CreateCommentJob;
import com.valbevel.android.jobs.ui.core.DeleteProductJob;
import com.valbevel.android.jobs.ui.core.FlagCommentJob;
import com.valbevel.android.jobs.ui.core.FlagProductJob;
import com.valbevel.android.jobs.ui.core.FlagUserJob;
import com.valbevel.android.jobs.ui.core.GetProductDetailsJob;
import com.valbevel.android.jobs.ui.user.BlockUserJob;
import com.valbevel.android.models.Comment;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class ProductDetailsPresenter extends BasePresenter<IProductDetailsView> {
    private int productId;
    /**
     * Null until a successful details event; whether it is set decides if onResume fetches and if
     * pull can redraw fully.
     */
    private GetProductDetailsResponse response;
    private Subscription purchaseSubscription;

    /**
     * May be passed in by the caller; it is replaced by the response's product on success and by
     * an edited product in setEdittedProduct.
     */
    private Product product;

    public ProductDetailsPresenter(int productId) {
        this.productId = productId;
    }

    public ProductDetailsPresenter(Product product) {
        this.productId = product.realmGet$id();
        this.product = product;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (response == null) {
            LatLng latLng = LocationRepository.getLatestLocation();
            // The user is requested only when the presenter was built from an id alone, with no
            // product.
            boolean getUser = product == null;

            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new GetProductDetailsJob(getUser, productId, latLng));
        }
    }

    @Subscribe
    public void onGetProductDetails(GetProductDetailsApiEvent event) {
        if (event.succeeded()) {
            this.response = event.getResult();
            product = response.product;

            populateViewResponse();

        } else {
            view.showCouldNotLoadView();
        }

        // Called after both outcomes so the refresh indicator stops either way.
        view.hideRefresh();
    }

    private void populateViewResponse() {
        // Ownership is decided by comparing the product's user id with the current user id held by
        // the application controller.
        if (response.product.realmGet$user_id() == ApplicationController.getInstance().getUserId_2()) {
            view.setAsOwnProduct();

        } else {
            view.setAsOthersProduct(response.isProductLiked, response.isFollowingStore);
        }

        view.populateView(response);
        view.showMedia(response.product);
        view.setTimePlace(response.product);
        view.hideDownloadingLoader();
    }

    public void likeProduct(int productId, boolean isLiked) {
        // isLiked is the wanted new state: true queues a like and logs an analytics event, false
        // queues an unlike with no event.
        if (isLiked) {
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new LikeProductJob(productId));
            FlurryAgent.logEvent(UserEvents.likeProduct);

        } else {
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new UnLikeProductJob(productId));
        }
    }

    public void followUser() {
        // Follows the product's owner; does nothing until a product is known, either passed in or
        // loaded.
        if (product != null) {
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new FollowUserJob(ApplicationController.getInstance().getUserId_2(),
                            product.realmGet$user_id()));
            FlurryAgent.logEvent(UserEvents.followUser);
        }
    }

    public void unfollowUser() {
        if (product != null)
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new UnfollowUserJob(ApplicationController.getInstance().getUserId_2(),
                            product.realmGet$user_id()));
    }

    public Store getStore() {
        return response != null ? response.store : null;
    }

    public User getSeller() {
        return response == null ? null : response.storeOwner;
    }

    public Product getProduct() {
        // Prefers the loaded response's product and falls back to the product passed to the
        // constructor or set by an edit.
        return response != null ? response.product : product;
    }

    public int getProductId() {
        return product == null ? productId : productId;
    }

    public void createComment(String content) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new CreateCommentJob(productId, content, 1));
        // The matching result arrives in onCommentCreated.
        view.appendCreatingCommentLoader();
    }

    public void flagStore(long userId) {
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new FlagUserJob(userId));
    }

    public void blockUser(long userId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new BlockUserJob(userId));
    }

    public void deleteProduct(int productId, int userId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new DeleteProductJob(productId, userId));
    }

    public void flagProduct(int productId) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagProductJob(productId));
    }

    public void flagComment(Comment c) {
        ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagCommentJob(c.realmGet$id()));
    }

    @Subscribe
    public void onCommentCreated(CreateCommentFinishedEvent event) {
        if(event.succeeded()) {
            // A created comment is added to the cached list, and the list's new size is passed as
            // the total: with 3 cached comments the view gets 4. With no loaded response, a
            // success shows nothing.
            if (response != null && response.latestComments != null) {
                response.latestComments.add(event.getResult());
                view.addNewComment(event.getResult(), response.latestComments.size());
            }
        } else {
            view.addNewCommentFailed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a purchase still in flight so its callbacks do not touch the view while paused.
        if (purchaseSubscription != null) {
            purchaseSubscription.unsubscribe();
        }
    }

    public void setEdittedProduct(Product product) {
        this.product = product;
        // Keeps the cached response in step so a later pull redraws the edited product instead of
        // the fetched one.
        if (response != null) {
            response.product = product;
        }
        view.showPartialView(product);
        view.showMedia(product);
    }

    public void pull() {
        // Redraws from whatever is cached: a full response gives the full view, a product alone
        // gives the initial loading view, and nothing gives only the downloading loader.
        if (response != null) {
            populateViewResponse();

        } else {
            if (product != null) {
                view.setupInitialLoadingView(product);

            } else {
                view.showDownloadingLoader();
            }
        }
    }

    public void purchaseItem() {
        view.showUploadingLoader();
        NewOrderRequest request = new NewOrderRequest.Builder()
                .productId(productId)
                .build();

        // The order result is delayed by one second and delivered on the Android main thread,
        // since both callbacks touch the view.
        purchaseSubscription = getPaymentApi().createOrderRx(request)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<OrderIdentifier>() {
                    @Override
                    public void call(OrderIdentifier orderIdentifier) {
                        // Cached orders are cleared in the background before the new order is
                        // opened.
                        ClearCacheJob job = new ClearCacheJob.Builder()
                                .clearOrders()
                                .build();
                        getJobManager().addJobInBackground(job);
                        view.goToOrder(orderIdentifier);
                    }

                }, new rx.functions.Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        view.hideUploadingLoader();
                        Bugsnag.notify(throwable);
                        view.showErrorPurchasing();
                    }
                });
    }

    public void refreshView() {
        // Always requests the user and sends no location, unlike the fetch in onResume.
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new GetProductDetailsJob(true, product.realmGet$id()));
    }
}
