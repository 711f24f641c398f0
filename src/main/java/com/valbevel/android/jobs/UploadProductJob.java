/*
 * Background job that sends one locally stored product to the server and then optionally shares it
 * on social networks. onRun loads the product by its local id if only the id was given, shows an
 * uploading notification, uploads any local pictures in parallel and waits for them, then posts
 * the product and busts the store's cached listing. After the post succeeds it marks the job
 * completed, closes the repository and runs the Facebook, Twitter and Pinterest shares chosen on
 * the product. The completed flag decides whether onCancel shows a failure notification, and a
 * failed run is never retried.
 */
package com.valbevel.android.jobs;

import android.net.Uri;
import android.os.Bundle;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.PushNotificationUtils;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.facebook.FBAccountGraphResponse;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;
import com.valbevel.android.repository.ProductRepository;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.pinterest.android.pdk.PDKClient;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Uploads a product to the server
 */
public class UploadProductJob extends Job {
    public static final String TAG = "UploadProductJob";
    public static final int PRIORITY = JobPriority.MID;

    /**
     * Set only after the server accepts the product, so a throw in a later share step does not
     * lead onCancel to show a failure notification.
     */
    private boolean completed;
    /**
     * Written by the image upload callbacks; if any one picture fails, uploadImages throws once
     * the latch is released.
     */
    private boolean failed;
    /**
     * Created at the start of onRun, so it is null until the job has started running.
     */
    private ProductRepository repository;
    /**
     * Local id of the product, used to load it from the repository and to key every progress
     * notification.
     */
    private int realmId;
    /**
     * Null when the job was built from an id until onRun loads it from the repository.
     */
    private Product product;

    /**
     * Loading the product is deferred to onRun, which reads it from the repository by this id.
     */
    public UploadProductJob(int id) {
        super(new Params(PRIORITY).addTags(TAG));
        realmId = id;
    }

    /**
     * Keeps the given product so that onRun skips the repository lookup.
     */
    public UploadProductJob(Product product) {
        super(new Params(PRIORITY).addTags(TAG));
        this.product = product;
        realmId = product.realmGet$realmId();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        repository = new ProductRepository();
        if(product == null) {
            product = repository.getProduct(realmId);
        }

        // Both the passed product and the repository lookup can be missing; throwing here cancels
        // the job, and onCancel then shows the failed notification.
        if(product == null) {
            throw new NullPointerException("No moment to upload " );
        }

        PushNotificationUtils.setUploadingProductNotification(realmId);

        // Pictures go up first so their hosted URLs are already in product.images when the product
        // itself is posted.
        if(needsToUploadImages()) {
            uploadImages();
        }

        Product returned;

        try {
            // Synchronous call; clearing the cache under the returned store id makes the next
            // fetch of that store include the new listing.
            returned = ApplicationController.getInstance().getCoreApi().createProduct(product);
            Cache.bust("stores/" + returned.realmGet$store_id());
        } catch (RetrofitError e) {
            Logger.e(e, "Could not POST product to server");
            throw new Exception("Could not POST product");
        }

        completed = true;
        repository.close();

        // Passes both the local id and the server id returned by the post.
        PushNotificationUtils.setUploadingFinishedNotification(realmId, returned.realmGet$id());

        // The share flags and the Pinterest board are read from the local product, while links and
        // content come from the copy returned by the server.
        if(product.realmGet$shareToFacebook()) {
            // A saved account id equal to TIMELINE_ID means the user's own timeline; any other
            // saved id is treated as a page.
            if(FacebookUtils.TIMELINE_ID.equals(FacebookUtils.getSavedAccountId())) {
                shareToFacebookTimeline(returned);
            } else {
                shareToFacebookPage(returned);
            }
        }
        if(product.realmGet$shareToTwitter()) {
            shareToTwitter(returned);
        }

        if(StringUtils.isNotNullOrEmpty(product.realmGet$pinterestBoard())) {
            shareToPinterest(product.realmGet$pinterestBoard(), returned);
        }
    }

    /**
     * True only when there is at least one local picture and a previous run has not already stored
     * uploaded URLs, so finished pictures are not sent again.
     */
    private boolean needsToUploadImages() {
        return product.realmGet$userMedia().getPictures().size() > 0 && !product.realmGet$hasUploadedImages();
    }

    /**
     * Gets the page's own access token with a GET on the saved account id, builds a token from it
     * plus the current user's application and user ids, and posts a link with picture, name and
     * description to the page feed asynchronously. If the token request returns an error, nothing
     * is posted.
     */
    private void shareToFacebookPage(Product product) {
        FlurryAgent.logEvent(UserEvents.shareListingToPage);

        Bundle params = new Bundle();
        params.putString("link", IntentUtils.getProductWebLink(getApplicationContext(), product.realmGet$id()));
        params.putString("picture", product.getFirstImageUrl());
        params.putString("name", product.realmGet$name());
        params.putString("description", product.realmGet$description());

        Bundle params2 = new Bundle();
        params2.putString("fields", "access_token");

        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), FacebookUtils.getSavedAccountId(), params2, HttpMethod.GET);
        GraphResponse graphResponse = graphRequest.executeAndWait();

        if (graphResponse.getError() == null) {
            JSONObject object = graphResponse.getJSONObject();
            Gson gson = new Gson();

            FBAccountGraphResponse.Account account = gson.fromJson(object.toString(), FBAccountGraphResponse.Account.class);

            // Post to the page with the page's own access token
            AccessToken mCurrentAccessToken = new AccessToken(
                    account.accessToken,
                    AccessToken.getCurrentAccessToken().getApplicationId(),
                    AccessToken.getCurrentAccessToken().getUserId(),
                    null,
                    null,
                    null, null, null);

            new GraphRequest(
                    mCurrentAccessToken,
                    "/" + FacebookUtils.getSavedAccountId() + "/feed",
                    params,
                    HttpMethod.POST,
                    null).executeAsync();
        }
    }

    /**
     * Shares a link to the product's web page with its first image, title and description through
     * ShareApi under the current login; no callback is passed, so the result is not observed.
     */
    private void shareToFacebookTimeline(Product product) {

        FlurryAgent.logEvent(UserEvents.shareListingToTimeline);
        String url = IntentUtils.getProductWebLink(getApplicationContext(), product.realmGet$id());
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setImageUrl(Uri.parse(product.getFirstImageUrl()))
                .setContentTitle(product.realmGet$name())
                .setContentDescription(product.realmGet$description())
                .build();
        ShareApi.share(content, null);
    }

    /**
     * Creates a pin on the chosen board with the product's name, first image and web link; no
     * callback is passed.
     */
    private void shareToPinterest(String board, Product product) {
        String url = IntentUtils.getProductWebLink(getApplicationContext(), product.realmGet$id());
        PDKClient.getInstance().createPin(product.realmGet$name(), board, product.getFirstImageUrl(), url, null);
    }

    /**
     * Posts the product's web link as a status update asynchronously; success is ignored, and a
     * failure is logged and reported to Bugsnag.
     */
    private void shareToTwitter(Product product) {
        FlurryAgent.logEvent(UserEvents.shareListingToTwitter);
        String url = IntentUtils.getProductWebLink(getApplicationContext(), product.realmGet$id());

        Logger.d(Twitter.getSessionManager().getActiveSession().getUserName(), new Object[0]);

        Twitter.getApiClient().getStatusesService().update(url, 0L, false, null, null, null, false, false, null)
              .enqueue(new com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.models.Tweet>() {
                  @Override
                  public void success(Result<com.twitter.sdk.android.core.models.Tweet> result) {

                  }

                  @Override
                  public void failure(TwitterException exception) {
                      Logger.d(exception.toString() + "  " + exception.getMessage(), new Object[0]);
                      Bugsnag.notify(exception);
                  }
              });
    }

    /**
     * Starts one asynchronous upload per picture and blocks the job thread until every callback
     * has counted down the latch or two minutes pass.
     */
    private void uploadImages() throws Throwable {
        List<String> images = product.realmGet$userMedia().getPictures();
        final CountDownLatch latch = new CountDownLatch(images.size());
        // Filling the list with empty strings first lets each callback set its URL at its own
        // index, so the order of the images matches the order of the pictures whatever order the
        // uploads finish in. With three pictures, if the third finishes first, its URL still goes
        // to index 2.
        product.images = new ArrayList<>(images.size());

        for(int i = 0; i < images.size(); i ++) {
            product.images.add("");
        }

        for(int i = 0; i < images.size(); i++) {
            String imageUri = images.get(i);
            FileUploadRequest request = new FileUploadRequest();
            final int index = i;
            ApplicationController.getInstance().getKrakenApi().uploadImage(
              new TypedFile("image/jpg", new File(Uri.parse(imageUri).getPath())),
                    request,
                  new Callback<UploadImageResponse>() {
                      @Override
                      public void success(UploadImageResponse uploadImageResponse, Response response) {
                            product.images.set(index, uploadImageResponse.toImgixUrl());
                            latch.countDown();
                      }

                      @Override
                      public void failure(RetrofitError error) {
                          failed = true;
                          Logger.d("Image upload failed " + error.toString(), new Object[0]);

                          // Counting down on failure as well makes the wait end as soon as every
                          // upload has answered, instead of running to the two-minute timeout.
                          latch.countDown();
                      }
                  });
        }

        // await returns false when the time runs out before all callbacks have counted down.
        boolean timeout = !latch.await(2, TimeUnit.MINUTES);

        if(failed || timeout) {
            throw new Exception("Could not upload Image");
        }

        // Saving the flag together with the URLs makes needsToUploadImages return false on any
        // later run for this product.
        product.realmSet$hasUploadedImages(true);
        repository.saveProduct(product);
    }

    /**
     * Called in the case of a failed job
     */
    @Override
    protected void onCancel() {
        repository.close();
        Logger.d("Upload Product Job failed", new Object[0]);
        // Reached when onRun throws; the failure notification appears only if the product post had
        // not already succeeded.
        if(!completed) {
            PushNotificationUtils.setUploadingFailedNotification(realmId);
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Any failure cancels the job at once instead of queueing it again.
        return false;
    }
}
