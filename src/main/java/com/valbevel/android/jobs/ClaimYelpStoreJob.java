/*
 * Claims a store as a queued job. The optional logo and cover images upload in parallel, and onRun
 * blocks until both are settled. Only then does it send the claim with the returned image URLs.
 * The upload callbacks share the latch, the failed flag and the URL fields with onRun. A failure
 * or timeout throws, the job is not rerun, and onCancel posts the fail event; success posts the
 * claimed store.
 */
package com.valbevel.android.jobs;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.ClaimYelpStoreFinishedEvent;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.UpdateStoreRequest;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Uploads the optional logo and cover images, then claims the Yelp store
 * with the uploaded image URLs.
 */
public class ClaimYelpStoreJob extends Job {
    public static final String TAG = "ClaimYelpStoreJob";

    public static final int PRIORITY = JobPriority.HIGH;

    private Store store;
    private Uri logo;
    private Uri cover;

    /**
     * Filled by the upload callbacks; left null for an image that was not given, and passed on to
     * the request as null.
     */
    private String logoUrl;
    private String coverUrl;

    /**
     * Set by either failure callback, so one failed upload fails the whole job even if the other
     * succeeded.
     */
    private boolean failed;

    public ClaimYelpStoreJob(Store store, Uri logo, Uri cover) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.store = store;
        this.logo = logo;
        this.cover = cover;
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(new ClaimYelpStoreFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // One count per image: each slot counts down exactly once, straight away when its Uri is
        // null or later in its upload callback, success or failure. Example: logo set and cover
        // null gives 2, then 1 at once, then 0 when the logo upload answers.
        final CountDownLatch latch = new CountDownLatch(2);

        if (logo == null) {
            latch.countDown();
        } else {
            FileUploadRequest request = new FileUploadRequest();

            ApplicationController.getInstance().getKrakenApi().uploadImage(
                    new TypedFile("image/jpg", new File(logo.getPath())),
                    request,
                    new Callback<UploadImageResponse>() {
                        @Override
                        public void failure(RetrofitError error) {
                            failed = true;
                            latch.countDown();
                        }

                        @Override
                        public void success(UploadImageResponse uploadImageResponse, Response response) {
                            Logger.d("Image uploaded: " + uploadImageResponse.toImgixUrl() + latch.getCount(), new Object[0]);

                            logoUrl = uploadImageResponse.toImgixUrl();
                            latch.countDown();
                        }
                    }
            );
        }

        if (cover == null) {
            latch.countDown();
        } else {
            FileUploadRequest request = new FileUploadRequest();

            ApplicationController.getInstance().getKrakenApi().uploadImage(
                    new TypedFile("image/jpg", new File(cover.getPath())),
                    request,
                    new Callback<UploadImageResponse>() {
                        @Override
                        public void failure(RetrofitError error) {
                            failed = true;
                            latch.countDown();
                        }

                        @Override
                        public void success(UploadImageResponse uploadImageResponse, Response response) {
                            coverUrl = uploadImageResponse.toImgixUrl();
                            latch.countDown();
                        }
                    }
            );
        }

        // false when three minutes pass before both images settle; with neither image given the
        // count is already 0 and await returns at once.
        boolean expired = !latch.await(3, TimeUnit.MINUTES);

        if (failed || expired) {
            throw new Exception("Could not upload images for Claim Yelp Store Job");
        }

        // Reached only after both uploads succeeded, so no cache entry is busted for a job that
        // fails during upload.
        Cache.bust("/stores/me");
        Cache.bust("/stores/" + store.realmGet$id());
        Cache.bust("/products/");

        UpdateStoreRequest request = UpdateStoreRequest.asBusinessForStoreClaim(
                store.realmGet$store_name(),
                store.realmGet$address(),
                store.realmGet$businessPhone(),
                logoUrl,
                coverUrl,
                true);

        // Blocking call; an error thrown here also ends in onCancel's fail event.
        Store result = ApplicationController.getInstance().getCoreApi().claimYelpStore(store.realmGet$id(), request);
        ApplicationController.getInstance().getBus().post(new ClaimYelpStoreFinishedEvent().success(result));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // false makes every exception from onRun cancel the job, with no retry.
        return false;
    }
}
