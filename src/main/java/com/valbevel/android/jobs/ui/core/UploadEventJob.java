/*
 * Publishes a user's event to the core API, uploading its media first. The event is either passed
 * in directly or loaded from EventRepository by its realm id inside onRun. Pictures are uploaded
 * in parallel and awaited on a latch for up to two minutes, while a video is uploaded on its own
 * with a four-minute wait. Progress, success and failure are shown through PushNotificationUtils
 * notifications keyed by the realm id. A failed run is reported to Bugsnag and not retried.
 */
package com.valbevel.android.jobs.ui.core;

import android.net.Uri;
import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.PushNotificationUtils;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.models.Event;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;
import com.valbevel.android.network.responses.file.UploadVideoResponse;
import com.valbevel.android.repository.EventRepository;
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

public class UploadEventJob extends Job {

	public static final int PRIORITY = JobPriority.MID;
	public static final String TAG = UploadEventJob.class.getName();

	private Event event;
	private boolean failed;
	/**
	 * Created at the start of onRun and closed at the end of onRun or in onCancel.
	 */
	private EventRepository repository;
	/**
	 * Kept apart from event so that the id-only constructor can load the event later and onCancel
	 * can still address the notification.
	 */
	private int realmId;

	public UploadEventJob(Event event) {
		super(new Params(PRIORITY)
				.addTags(TAG));
		this.event = event;
		this.realmId = event.realmGet$realmId();
	}

	/**
	 * The argument is a realm id, looked up through the repository once onRun starts.
	 */
	public UploadEventJob(int  eventId) {
		super(new Params(PRIORITY)
				.addTags(TAG));
		this.realmId = eventId;
	}

	@Override
	public void onAdded() {
	}

	@Override
	protected void onCancel() {
		repository.close();
		PushNotificationUtils.setUploadingEventFailedNotification(realmId);
	}

	@Override
	public void onRun() throws Throwable {
		repository = new EventRepository();
		if (event == null) {

			// Only the id constructor leaves event null, so only that path reads the event from
			// the repository.
			event = repository.getMoment(realmId);

		}

		if (event == null) { // if we still dont have an event
			throw new NullPointerException("No event to upload ");
		}
		PushNotificationUtils.setUploadingEvent(event.realmGet$realmId());
		// Image and video uploads are exclusive: a video event never uploads pictures, and an
		// event whose media are already uploaded goes straight to createEvent.
		if (needsToUploadImage()) {

			uploadImages();
		} else if (needsToUploadVideo()) {

			uploadVideo();
		}

		ApplicationController.getInstance().getCoreApi().createEvent(event);
		PushNotificationUtils.setUploadingEventFinishedNotification(event.realmGet$realmId());
		repository.close();
	}

	private boolean needsToUploadImage() {
		// The persisted hasUploadedImages flag lets a job for an event whose pictures were already
		// saved skip the upload.
		return !event.getUserMedia().isVideo() && !event.realmGet$hasUploadedImages();
	}

	private boolean needsToUploadVideo() {
		// A video counts as uploaded once videoUrl is set. That URL is held only on the in-memory
		// event, since only uploadImages saves to the repository.
		return event.getUserMedia().isVideo() && StringUtils.isNullOrEmpty(event.videoUrl);
	}

	private void uploadImages() throws Throwable {
		List<String> images = event.getUserMedia().getPictures();
		final CountDownLatch latch = new CountDownLatch(images.size());
		// Filling the list with empty strings first lets each callback set its own index, because
		// set fails on an index past the current size.
		event.images = new ArrayList<>(images.size());
		for(int i = 0; i < images.size(); i++) {
			event.images.add("");
		}
		int i = 0;
		for (String uri : images) {
			FileUploadRequest request = new FileUploadRequest();
			String mediaType = "image/jpg";
			Log.i(TAG, "Image: " + uri);
			Log.i(TAG, "Uri: " + Uri.parse(uri));
			Log.i(TAG, "Path: " + Uri.parse(uri).getPath());
			// Any path containing ".gif" is sent as image/gif; everything else goes as image/jpg.
			if (uri.contains(".gif")) {
				Log.i(TAG, "is gif");
				mediaType = "image/gif";
			} else {

				Log.i(TAG, "is image");
			}
			final int index = i;
			ApplicationController.getInstance().getKrakenApi().uploadImage(
					new TypedFile(mediaType, new File(Uri.parse(uri).getPath())), request, new Callback<UploadImageResponse>() {
						@Override
						public void success(UploadImageResponse s, Response response) {
							event.images.set(index, s.toImgixUrl());
							Logger.d("image upload success " + s.url);
							latch.countDown();
						}

						@Override
						public void failure(RetrofitError e) {
							failed = true;
							Logger.d("Image upload failed " + e.toString());
							latch.countDown();
						}
					}
			);
			i++;
		}
		// Example: with three pictures the latch starts at three; if one upload has not answered
		// after two minutes, await returns false and the job throws even though two URLs are
		// stored.
		boolean timedout = !latch.await(2, TimeUnit.MINUTES);
		if (failed || timedout) {
			throw new Exception("Could not upload Image");
		}
		// The flag and URLs are saved to the repository, so a later job that loads this event by
		// realm id can skip re-uploading.
		event.realmSet$hasUploadedImages(true);
		repository.saveEvent(event);
	}

	private void uploadVideo() throws Throwable {
		final CountDownLatch latch = new CountDownLatch(1);
		Log.i("ValbevelCameraFragment", "Path: " + event.getUserMedia().getVideo());
		ApplicationController.getInstance().getFileApi().uploadVideo(new TypedFile("video/mp4",
				new File(event.getUserMedia().getVideo())), new Callback<UploadVideoResponse>() {
			@Override
			public void failure(RetrofitError error) {
				failed = true;
				Logger.d("video upload failed : " + error.toString());
				Logger.d(error.getMessage());
				Bugsnag.notify(error);
				// Counted down so the waiting thread wakes and sees failed.
				latch.countDown();
			}

			@Override
			public void success(UploadVideoResponse code, Response response2) {
				Logger.d("video upload success " + code.url);
				Logger.d("video upload success " + code.thumbnail);
				// Both fields are set before the count-down, so the waiting thread sees them once
				// await returns.
				event.videoUrl = code.url;
				event.videoThumbnail = code.thumbnail;
				latch.countDown();
			}
		});
		boolean timedout = !latch.await(4, TimeUnit.MINUTES);
		if (failed || timedout) {
			throw new Exception("Could not upload video");
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Every throwable from onRun is reported before the job gives up; returning false makes
		// the queue cancel the job instead of retrying it.
		Bugsnag.notify(throwable);
		return false;
	}
}
