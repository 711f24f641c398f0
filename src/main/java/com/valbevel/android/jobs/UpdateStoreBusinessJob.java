/*
 * Updates a store's business details as a queued job. The optional logo and cover images upload in
 * parallel, and onRun waits on a latch until both are settled before sending the store update with
 * the returned URLs. The callbacks and onRun share the latch, the failed flag and the URL fields.
 * An upload failure, a three-minute timeout or an error from the update throws, and the job is
 * then cancelled rather than rerun, with onCancel posting the fail event.
 */
package com.valbevel.android.jobs;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.UpdateStoreBusinessFinishedEvent;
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
 * Uploads the optional logo and cover images, then updates the
 * user's business store with the uploaded image URLs.
 */
public class UpdateStoreBusinessJob extends Job {
    public static final String TAG = "UpdateStoreBusinessJob";

    public static final int PRIORITY = JobPriority.HIGH;

    private Store store;
    private Uri logo;
    private Uri cover;

    private String logoUrl;
    private String coverUrl;

    /**
     * Written from the upload callbacks; a single failure is enough to abort before the update is
     * sent.
     */
    private boolean failed;

    public UpdateStoreBusinessJob(Store store, Uri logo, Uri cover) {
        // Neither persisted nor network-gated: the job exists only in memory and can start
        // offline, where the calls fail and it is cancelled.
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
        ApplicationController.getInstance().getBus().post(new UpdateStoreBusinessFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // Counts both image slots: a null Uri counts down immediately, and a given one counts down
        // when its upload callback runs, success or failure. Example: with both given, the cover
        // fails first (1, failed true) and the logo succeeds (0), so onRun throws although logoUrl
        // is set.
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

        // await returns false if the count has not reached 0 within three minutes.
        boolean expired = !latch.await(3, TimeUnit.MINUTES);

        if (failed || expired) {
            throw new Exception("Could not upload images for Update Store Business Job");
        }

        Cache.bust("/stores/me");
        Cache.bust("/stores/" + store.realmGet$id());
        Cache.bust("/products/");

        // Name, description and owner bio come from store; a URL is null when its image was not
        // given.
        UpdateStoreRequest request = UpdateStoreRequest.asBusiness(
                store.realmGet$store_name(),
                store.realmGet$description(),
                store.realmGet$ownerBio(),
                logoUrl,
                coverUrl,
                true);

        Store result = ApplicationController.getInstance().getCoreApi().updateStore(store.realmGet$id(), request);
        ApplicationController.getInstance().getBus().post(new UpdateStoreBusinessFinishedEvent().success(result));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // false cancels the job on any exception instead of retrying it.
        return false;
    }
}
