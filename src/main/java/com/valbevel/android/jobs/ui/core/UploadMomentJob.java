/*
 * Uploads a moment's media and then creates the moment on the server, as one queued background
 * job. onRun loads the moment from the repository when only an id was given and fills in a
 * location if it has none. It then uploads either every picture or the single video, blocking on a
 * CountDownLatch until the asynchronous Retrofit callbacks report back. The callbacks write into
 * the shared moment and the failed flag, which are read only after the latch releases or times
 * out. Push-notification state is set to uploading at the start, to finished after createMoment,
 * and to failed from onCancel.
 */
package com.valbevel.android.jobs.ui.core;

import android.net.Uri;
import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.PushNotificationUtils;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.Moment;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;
import com.valbevel.android.network.responses.file.UploadVideoResponse;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.repository.MomentRepository;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UploadMomentJob extends Job {

    /**
     * Created anew at the start of each onRun and closed at the end of onRun and in onCancel.
     */
    private MomentRepository repository;
    /**
     * Local id of the moment, kept apart from the Moment so the job can reload it and report
     * failure by id when only an id was given.
     */
    private int realmId;
    private Moment moment;
    /**
     * Set by any failing upload callback and checked after the latch wait; nothing in the job
     * resets it.
     */
    private boolean failed;

    public static final int PRIORITY = JobPriority.MID;
    public static final String TAG = UploadMomentJob.class.getName();

    /**
     * Id-only constructor: the Moment itself is looked up from the repository when the job runs.
     */
    public UploadMomentJob(int momentId) {
        super(new Params(PRIORITY).addTags(TAG));
        realmId = momentId;
    }

    public UploadMomentJob(Moment moment) {
        super(new Params(PRIORITY).addTags(TAG));
        this.moment = moment;
        this.realmId = moment.realmGet$realmId();
    }


    /**
     * Images are uploaded only for non-video media whose hasUploadedImages flag is still false, so
     * a run after a saved image upload goes straight to createMoment.
     */
    private boolean needsToUploadImage() {
        return !moment.getUserMedia().isVideo() && !moment.realmGet$hasUploadedImages();
    }
    /**
     * Video is uploaded only while videoUrl is still null or empty.
     */
    private boolean needsToUploadVideo() {
        return moment.getUserMedia().isVideo() && StringUtils.isNullOrEmpty(moment.videoUrl);
    }



    @Override
    public void onAdded() {
    }

    /**
     * Starts one asynchronous upload per picture path and waits up to two minutes for all of them;
     * for example, three pictures give a latch count of 3 and three empty slots, and each callback
     * fills the slot at its own index, so the order in which uploads finish does not reorder the
     * URLs.
     */
    private void uploadImages() throws Throwable {
        List<String> images = moment.getUserMedia().getPictures();
        final CountDownLatch latch = new CountDownLatch(images.size());
        moment.images = new ArrayList<>(images.size());
        // placeholders so each upload can fill its own slot
        for (int i=0; i<images.size(); i++) {
            moment.images.add("");
        }
        for (int i=0; i<images.size(); i++) {
            final int index = i;
            String image = images.get(i);
            FileUploadRequest r = new FileUploadRequest();
            Log.i(TAG,"Image: "+image);
            Log.i(TAG, "Uri: " + Uri.parse(image));
            Log.i(TAG, "Path: " + Uri.parse(image).getPath());
            String type = "image/jpg";
            // Any path containing ".gif" anywhere, not only as its extension, is sent as GIF;
            // everything else is sent as JPEG.
            if (image.contains(".gif")) {
                Log.i(TAG,"is gif");
                type = "image/gif";
            } else {
                Log.i(TAG,"is image");
            }
            // The image string is parsed as a URI and only its path part is used to open the local
            // file.
            ApplicationController.getInstance().getKrakenApi().uploadImage(new TypedFile(type, new File(Uri.parse(image).getPath())), r, new Callback<UploadImageResponse>() {
                @Override
                public void success(UploadImageResponse uploadImageResponse, Response response) {
                    // Stores the imgix form of the uploaded URL, not the raw url that is logged on
                    // the next line.
                    moment.images.set(index, uploadImageResponse.toImgixUrl());
                    Logger.d("image upload success " + uploadImageResponse.url);
                    latch.countDown();
                }

                @Override
                public void failure(RetrofitError error) {
                    failed = true;
                    Logger.d("Image upload failed " + error.toString());
                    // Counting down on failure as well as on success keeps the await from running
                    // out the full timeout when an upload fails.
                    latch.countDown();
                }
            });
        }
        // await returns false if the count has not reached zero within two minutes; a failure or
        // timeout throws, so the flag below stays false and createMoment is never called.
        boolean timeOut = !latch.await(2L, TimeUnit.MINUTES);
        if (failed || timeOut) {
            throw new Exception("Could not upload Image");
        }
        // Saving the flag together with the new image URLs lets a later run skip uploading the
        // images again.
        moment.realmSet$hasUploadedImages(true);
        repository.saveMoment(moment);
    }

    /**
     * Same latch pattern as uploadImages, with a single upload and a four-minute limit; the
     * returned video URL and thumbnail are set on the moment but not saved to the repository here.
     */
    private void uploadVideo() throws Throwable {
        final CountDownLatch latch = new CountDownLatch(1);

        Log.i("ValbevelCameraFragment", "Path: " + moment.getUserMedia().getVideo());
        ApplicationController.getInstance().getFileApi().uploadVideo(new TypedFile("video/mp4", new File(moment.getUserMedia().getVideo())), new Callback<UploadVideoResponse>() {
            @Override
            public void success(UploadVideoResponse videoResponse, Response response) {
                Logger.d("video upload success " + videoResponse.url);
                Logger.d("video upload success " + videoResponse.thumbnail);

                moment.videoUrl = videoResponse.url;
                moment.videoThumbnail = videoResponse.thumbnail;

                latch.countDown();
            }

            @Override
            public void failure(RetrofitError error) {
                failed = true;
                Logger.d("video upload failed : " + error.toString());
                Logger.d(error.getMessage());
                Bugsnag.notify(error);
                latch.countDown();
            }
        });
        boolean timeOut = !latch.await(4L, TimeUnit.MINUTES);
        if (failed || timeOut) {
            throw new Exception("Could not upload video");
        }
    }

    @Override
    public void onRun() throws Throwable {
        repository = new MomentRepository();
        // The Moment-taking constructor skips this lookup; the id-only constructor depends on it.
        if (moment == null) {
            moment = repository.getMoment(realmId);
        }
        if (moment == null) {
            throw new NullPointerException("No moment to upload ");
        }

        PushNotificationUtils.setUploadingMoment(moment.realmGet$realmId());

        // A moment without coordinates gets the latest known location before it is sent.
        if (moment.realmGet$location() == null) {
            moment.realmSet$location(new Coordinates(LocationRepository.getLatestLocation()));
        }

        // upload image
        if (needsToUploadImage()) {
            uploadImages();
        }
        // upload video
        else if (needsToUploadVideo()) {
            uploadVideo();
        }

        // Runs only after any needed upload has finished without throwing, so the moment sent
        // already carries its image URLs or video URL.
        ApplicationController.getInstance().getCoreApi().createMoment(moment);

        PushNotificationUtils.setUploadingMomentFinishedNotification(moment.realmGet$realmId());
        repository.close();
    }

    /**
     * Reports every failure to Bugsnag and returns false, so the queue does not run the job again.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        Bugsnag.notify(throwable);
        return false;
    }

    @Override
    protected void onCancel() {
        repository.close();
        PushNotificationUtils.setUploadingMomentFailedNotification(realmId);
    }
}
