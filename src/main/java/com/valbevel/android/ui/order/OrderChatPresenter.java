/*
 * Drives the order chat screen. It watches the order's chatroom summary node in Firebase, turns
 * each Message snapshot into view updates, loads buyer and seller profiles, sets up calls and
 * uploads voice and image attachments. The listeners are built in init, attached in onResume and
 * detached in onPause, which also ends the Rx subscriptions. The buyer profile fetch leads to
 * showUser; when that profile's store is a business, a GetStoreJob runs and its Otto event reaches
 * showSeller, which attaches a second listener on the counterpart's summary node. Both listeners
 * route prices and merged product lists to the view's own or "other" slots, depending on whether
 * the current user is the party that node belongs to.
 */
package com.valbevel.android.ui.order;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.infrastructure.events.api.file.UploadChatImageApiEvent;
import com.valbevel.android.jobs.ui.core.GetStoreJob;
import com.valbevel.android.jobs.ui.file.UploadChatImageJob;
import com.valbevel.android.models.Chat;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.models.order.OrderStatus;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.amazon.S3FileRequest;
import com.valbevel.android.network.requests.call.CreatePhoneNumberRequest;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.service.PhotoService;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.FirebaseException;
import com.firebase.client.ValueEventListener;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderChatPresenter extends BasePresenter<OrderChatPresenter.View> {

    private CompositeSubscription subs;
    private OrderIdentifier identifier;
    /**
     * primaryFirebase points at summaryNode/chatroomId and is fixed at construction; otherFirebase
     * stays null until showSeller builds it, so every use of it is null-guarded.
     */
    private Firebase primaryFirebase;
    private Firebase otherFirebase;
    private ValueEventListener primaryFirebaseListener;
    private ValueEventListener otherFirebaseListener;
    private PhotoService photoService;
    private Firebase baseFirebase;
    private Message otherMessage;
    private boolean isBuyer;
    /**
     * Latest snapshot from the primary node; null until the first snapshot arrives, and replaced
     * by each later one.
     */
    private Message message;

    /**
     * This constructor leaves isBuyer false.
     */
    public OrderChatPresenter(Firebase baseFirebase, OrderIdentifier identifier) {
        this.baseFirebase = baseFirebase;
        this.primaryFirebase = baseFirebase
                .child(identifier.getSummaryNode())
                .child(identifier.getChatroomId());
        this.identifier = identifier;
        this.photoService = new PhotoService();
        init();
    }

    /**
     * Only builds the node reference and the listener; nothing is attached until onResume or
     * refreshListeners.
     */
    public OrderChatPresenter(Firebase baseFirebase, OrderIdentifier identifier, boolean isBuyer) {
        this.baseFirebase = baseFirebase;
        this.primaryFirebase = baseFirebase
                .child(identifier.getSummaryNode())
                .child(identifier.getChatroomId());
        this.identifier = identifier;
        this.photoService = new PhotoService();
        this.isBuyer = isBuyer;
        init();
    }

    /**
     * Skips the network entirely when the view already holds a buyer profile, otherwise shows the
     * loader and lets showUser or handleError finish the work on the main thread.
     */
    private void getBuyerProfile() {
        if (getView().getBuyerProfile() == null) {
            getView().showLoader();
            // When the current user is the buyer, the own-profile endpoint is used; otherwise the
            // buyer is fetched by id with the cache skipped.
            if (this.identifier.buyerId == ApplicationController.getInstance().getUserId_2()) {
                addSubscription(getUserApi().getMyProfileRx()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> showUser(r), t -> handleError(t)));
            } else {
                addSubscription(getUserApi().getUserProfileRx(
                        identifier.buyerId,
                      ApplicationController.getInstance().getUserId_2(),
                      Cache.skipCache(true))
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(r -> showUser(r), t -> handleError(t)));
            }
        } else {
            getView().showUser(getView().getBuyerProfile());
        }
    }

    /**
     * For a non-business seller this emits the current user's id (from getUserId_2) at once; for a
     * business it loads the store and emits the store's realmGet$user_id.
     */
    private rx.Observable<Long> getSellerId(boolean isSellerBusiness) {
        return !isSellerBusiness
                ? rx.Observable.just(Long.valueOf(ApplicationController.getInstance().getUserId_2()))
                : getCoreApi().getStoreRx(identifier.getStoreId(), Cache.skipCache(false))
                .map(s -> s.realmGet$user_id());
    }

    /**
     * The store result does not come back here; GetStoreJob's outcome arrives later as a
     * GetStoreApiEvent in onGetStoreJobFinished.
     */
    private void getSellerProfile() {
        if (getView().getSellerProfile() == null) {
            getView().showLoader();
            ApplicationController.getInstance().getJobManager().addJobInBackground(new GetStoreJob(true, identifier.getStoreId()));
        } else {
            getView().showSeller(getView().getSellerProfile());
        }
    }

    /**
     * Builds the primary listener only; attaching and detaching it is left to onResume, onPause
     * and refreshListeners.
     */
    private void init() {
        primaryFirebaseListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Message snapshot;
                try {
                    // An empty node yields null and a mapping failure throws; both cases leave the
                    // view untouched, and only the failure is reported to Bugsnag.
                    snapshot = dataSnapshot.getValue(Message.class);
                    if (snapshot == null) {
                      return;
                    }
                } catch (FirebaseException e) {
                    Bugsnag.notify (e);
                    System.err.println(e.getMessage());
                    return;
                }
                message = snapshot;

                // The order is shown first so the request/products mode and the summaries below
                // apply to an already displayed order.
                view.showOrder(message);
                if (message.isRequest()) {
                    view.showAsRequest(message.requestName);
                } else {
                    view.showAsProductsOrder();
                }

                if (snapshot.dateSummary != null) {
                    view.updateLatestTimeSummary(new Date(snapshot.dateSummary.date), false);
                }

                if (snapshot.locationMessage != null) {
                    view.updateLatestLocationSummary(snapshot.locationMessage.toString(), false);
                }

                // isBuyer comes from the constructor; the one-argument-pair constructor leaves it
                // false, so such screens always take the seller layout.
                if (isBuyer) {
                    view.showAsBuyer(snapshot);
                } else {
                    view.showAsSeller(snapshot);
                }
                // When the current user is the buyer, this node's figures fill the view's own
                // price and product slots; for anyone else they go to the "other" slots.
                if (identifier.getBuyerId() == ApplicationController.getInstance().getUserId_2()) {
                    view.updatePrice(snapshot.priceInCents, snapshot.currency);
                    List<Product.ProductChatDTO> products = snapshot.getProductDTOs();
                    LinkedHashMap<Product.ProductChatDTO, Integer> productsMap = new LinkedHashMap<>(products.size());
                    // Merge repeated products into a single entry carrying their quantity
                    for (int index = 0, size = products.size(); index < size; index++) {
                        Integer productCount = productsMap.get(products.get(index));
                        productCount = (productCount == null ? 0 : productCount) + 1;
                        products.get(index).quantity = productCount;
                        // Removing before re-putting makes the latest duplicate the stored key,
                        // carrying the updated quantity, and moves it to the end of the insertion
                        // order. Example: [A, B, A'] where A equals A' gives keys [B, A'] with
                        // A'.quantity 2, while A keeps quantity 1.
                        productsMap.remove(products.get(index));
                        productsMap.put(products.get(index), productCount);
                    }
                    // The first argument is the raw item count including duplicates (3 in the
                    // example), while the list holds only the merged entries (2).
                    view.updateProductsSummary(products.size(), new ArrayList<>(productsMap.keySet()));
                } else {
                    // Same merge as the branch above; only the view methods it targets differ.
                    view.updateOtherPrice(snapshot.priceInCents, snapshot.currency);
                    List<Product.ProductChatDTO> products = snapshot.getProductDTOs();
                    LinkedHashMap<Product.ProductChatDTO, Integer> productsMap = new LinkedHashMap<>(products.size());
                    // Merge repeated products into a single entry carrying their quantity
                    for (int index = 0, size = products.size(); index < size; index++) {
                        Integer productCount = productsMap.get(products.get(index));
                        productCount = (productCount == null ? 0 : productCount) + 1;
                        products.get(index).quantity = productCount;
                        productsMap.remove(products.get(index));
                        productsMap.put(products.get(index), productCount);
                    }
                    view.updateOtherProductsSummary(products.size(), new ArrayList<>(productsMap.keySet()));
                }

                view.hideLoader();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                System.err.println(firebaseError.getMessage());
            }
        };
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onGetStoreJobFinished(GetStoreApiEvent event) {
        if (event.succeeded()) {
            showSeller(event.store);
        }
    }

    private void showSeller() {
    }

    /**
     * Reads both profiles back from the view to build the counterpart's node key, so the view must
     * already hold the buyer profile with a store and the seller profile.
     */
    private void showSeller(Store store) {
        getView().showSeller(store);

        System.err.println( getView().getBuyerProfile().getStore().realmGet$id() + "::"  + getView().getSellerProfile().realmGet$user_id());

        // Detaching the previous listener first stops an earlier counterpart node from pushing
        // updates after the reference is replaced.
        if (otherFirebase != null) {
            otherFirebase.removeEventListener(otherFirebaseListener);
        }
        // Key is "<seller user id>::<buyer's store id>"; for seller user 7 and store 3 the node is
        // summaryNode/7::3.
        otherFirebase = baseFirebase
                .child(identifier.getSummaryNode())
                .child(getView().getSellerProfile().realmGet$user_id() + "::" + getView().getBuyerProfile().getStore().realmGet$id());

        otherFirebaseListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Message snapshot;
                try {
                    snapshot = dataSnapshot.getValue(Message.class);
                    if (snapshot == null) {
                        return;
                    }
                } catch (FirebaseException e) {
                    Bugsnag.notify (e);
                    System.err.println(e.getMessage());
                    return;
                }

                otherMessage = snapshot;

                // Here the owner test is whether the loaded store belongs to the current user,
                // rather than the buyer-id test used by the primary listener.
                if (store.realmGet$user_id() == ApplicationController.getInstance().getUserId_2()) {
                    view.updatePrice(snapshot.priceInCents, snapshot.currency);
                    List<Product.ProductChatDTO> products = snapshot.getProductDTOs();
                    LinkedHashMap<Product.ProductChatDTO, Integer> productsMap = new LinkedHashMap<>(products.size());
                    // Merge repeated products into a single entry carrying their quantity
                    for (int index = 0, size = products.size(); index < size; index++) {
                        Integer productCount = productsMap.get(products.get(index));
                        productCount = (productCount == null ? 0 : productCount) + 1;
                        products.get(index).quantity = productCount;
                        productsMap.remove(products.get(index));
                        productsMap.put(products.get(index), productCount);
                    }
                    view.updateProductsSummary(products.size(), new ArrayList<>(productsMap.keySet()));
                } else {
                    view.updateOtherPrice(snapshot.priceInCents, snapshot.currency);
                    List<Product.ProductChatDTO> products = snapshot.getProductDTOs();
                    LinkedHashMap<Product.ProductChatDTO, Integer> productsMap = new LinkedHashMap<>(products.size());
                    // Merge repeated products into a single entry carrying their quantity
                    for (int index = 0, size = products.size(); index < size; index++) {
                        Integer productCount = productsMap.get(products.get(index));
                        productCount = (productCount == null ? 0 : productCount) + 1;
                        products.get(index).quantity = productCount;
                        productsMap.remove(products.get(index));
                        productsMap.put(products.get(index), productCount);
                    }
                    view.updateOtherProductsSummary(products.size(), new ArrayList<>(productsMap.keySet()));
                }

                view.hideLoader();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        };

        // Attached as soon as it is built, so the first callback can fire while the screen is
        // already showing.
        otherFirebase.addValueEventListener(otherFirebaseListener);

    }


    /**
     * Shared error sink for the profile fetches: reports to Bugsnag, logs, then tells the view.
     */
    final void handleError(Throwable throwable) {
        Bugsnag.notify(throwable);
        com.orhanobut.logger.Logger.d(throwable.toString(), new Object[0]);
        getView().alertError();

    }

    /**
     * Only a business store triggers the seller lookup; the user is shown either way.
     */
    final void showUser(UserProfileResponse profile) {
        if (profile.getStore() != null) {
            if (profile.getStore().isBusiness()) {
                getSellerProfile();
            }
        }
        getView().showUser(profile.getAsUser());
    }

    /**
     * sendToStore picks how the seller id is found (see getSellerId); the resolved id and the
     * buyer id go into CreatePhoneNumberRequest, and the returned number is handed to the phone
     * app.
     */
    public void call(boolean sendToStore) {
        getView().showLoadingPhoneNumber();

        addSubscription(getSellerId(sendToStore)
                .flatMap(sellerId -> {
                    CreatePhoneNumberRequest request = new CreatePhoneNumberRequest(this.identifier.getBuyerId(), sellerId);
                    return getCallApi().createPhoneNumber(request);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> getView().redirectToPhoneApp(p.phoneNumber), e -> {
                    Bugsnag.notify(e);
                    com.orhanobut.logger.Logger.d(e.toString(), new Object[0]);
                    getView().alertCallFailed();
                }));
    }

    public String getChatRoomId() {
        return identifier.getChatroomId();
    }

    /**
     * Valid only after the primary listener has delivered a snapshot, because message is null
     * before then.
     */
    public long getPrice() {
        return message.priceInCents;
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onChatImageUploaded(UploadChatImageApiEvent event) {
        if (!event.succeeded()) {
            getView().removeLocalPhoto(event.getFailedData());
            com.orhanobut.logger.Logger.d("IMAGE UPLOAD FAILED", new Object[0]);
        }
    }

    /**
     * Removing before adding keeps each listener registered once; re-attaching also makes Firebase
     * deliver the node's current value again.
     */
    public void refreshListeners() {
        this.primaryFirebase.removeEventListener(primaryFirebaseListener);
        this.primaryFirebase.addValueEventListener(primaryFirebaseListener);

        if (otherFirebase != null) {
            this.otherFirebase.removeEventListener(otherFirebaseListener);
            this.otherFirebase.addValueEventListener(otherFirebaseListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.primaryFirebase.removeEventListener(primaryFirebaseListener);
        if (otherFirebase != null) {
            otherFirebase.removeEventListener(otherFirebaseListener);
        }
        // subs is replaced in onResume, because an unsubscribed CompositeSubscription cannot hold
        // new subscriptions.
        this.subs.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.primaryFirebase.addValueEventListener(primaryFirebaseListener);
        // Replays the cached snapshot so the view has content before Firebase calls back.
        if (message != null) {
            view.showOrder(message);
        }
        getBuyerProfile();
        // Created after getBuyerProfile has been called, which may already pass a subscription to
        // addSubscription.
        this.subs = new CompositeSubscription();
    }

    /**
     * Depends on message, so it must run only after the first primary snapshot.
     */
    public void requestUpdateToolbar() {
        if (isBuyer) {
            view.showAsBuyer(message);
        } else {
            view.showAsSeller(message);
        }
    }

    /**
     * Changes only the local copy; the next primary snapshot overwrites it.
     */
    public void setOrderCompleted() {
        message.paymentStatus = OrderStatus.CONFIRMED.toString();
    }

    /**
     * First fetches an upload signature, then sends the file with it, so a failed signature
     * request skips the upload and lands in the same error handler.
     */
    public void uploadAudio(String voicePath, int durationInSeconds) {
        com.orhanobut.logger.Logger.d("AUDIO PATH " + voicePath, new Object[0]);
        // Object key has the form voice/<yyyy>/<MM>/<dd>/<random UUID>.m4a, using the device's
        // default time zone; the random UUID keeps keys unique within a day.
        final String filePath = "voice/" + (new SimpleDateFormat("yyyy/MM/dd").format(new Date())) + "/" + UUID.randomUUID() + ".m4a";
        com.orhanobut.logger.Logger.d("UPLOAD PATH " + filePath, new Object[0]);
        String contentType = "audio/m4a";

        addSubscription(getFileApi()
                .getSignedVoicedSignature()
                .flatMap(signature -> {
                    TypedFile file = new TypedFile("audio/m4a", new File(voicePath));
                    S3FileRequest request = new S3FileRequest();
                    request.path = filePath;
                    request.accessKey = signature.accessKeyId;
                    request.policy = signature.policy;
                    request.signature = signature.signature;
                    request.contentType = contentType;
                    // The upload sends the signature's access key, policy and signature, the fixed
                    // values shown and the file; the S3FileRequest built above is not passed to
                    // it.
                    return getAmazonApi().uploadVoiceFile(
                            filePath,
                            "public-read",
                            contentType,
                            signature.accessKeyId,
                            "201",
                            signature.policy,
                            signature.signature,
                            file
                    );
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s3ImageResponse -> {
                    com.orhanobut.logger.Logger.d("UPLOAD FINISHED !!! ", new Object[0]);

                    // The path returned by the upload response, not the local file path, is what
                    // the chat receives, together with the caller's duration.
                    view.addVoiceToChat(s3ImageResponse.path, durationInSeconds);
                }, e -> {
                    com.orhanobut.logger.Logger.d("UPLOAD FAILED !!! ", new Object[0]);
                    Bugsnag.notify(e);
                    getView().alertVoiceUploadingFailed();
                    com.orhanobut.logger.Logger.d(e.toString(), new Object[0]);
                }));
    }

    /**
     * The last argument is true when the current user is the buyer; a failed upload comes back
     * through onChatImageUploaded.
     */
    public void uploadImage(Uri localUri) {
        getJobManager().addJobInBackground(new UploadChatImageJob(
                localUri,
                identifier.getChatroomNode(),
                identifier.getChatroomId(),
                identifier.buyerId == ApplicationController.getInstance().getUserId_2()
        ));
    }

    /**
     * Jackson fills the public fields from keys of the same names and ignores any other keys; the
     * private no-argument constructor is enough for it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SummarySnapshot {
        public Chat meetup_date;
        public Chat meetup_location;
        public Chat price;

        private SummarySnapshot() {
        }
    }

    /**
     * Screen callbacks; the presenter calls them only from Firebase callbacks or main-thread Rx
     * observers.
     */
    public interface View {
        void showOrder(Message order);

        void showAsBuyer(Message message);

        void showAsSeller(Message message);

        Store getSellerProfile();

        User getBuyerProfile();

        void showAsRequest(String requestName);

        void showAsProductsOrder();

        void alertError();

        void removeLocalPhoto(Uri failedData);

        void alertCallFailed();

        void redirectToPhoneApp(String toPhoneNumber);

        void addVoiceToChat(String path, int duration);

        void alertVoiceUploadingFailed();

        /**
         * sum counts every product item before merging, while products holds one entry per
         * distinct product with its quantity set.
         */
        void updateProductsSummary(int sum, List<Product.ProductChatDTO> products);

        void updateOtherProductsSummary(int sum, List<Product.ProductChatDTO> products);

        void showLoadingPhoneNumber();

        void showUser(User user);

        void showSeller(Store seller);

        void showLoader();

        void hideLoader();

        /**
         * The presenter always passes false for force.
         */
        void updateLatestTimeSummary(Date d, boolean force);

        void updateLatestLocationSummary(String summary, boolean force);

        void updatePrice(long priceInCents, String currency);

        void updateOtherPrice(long priceInCents, String currency);
    }
}
