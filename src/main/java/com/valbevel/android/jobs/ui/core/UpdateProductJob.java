/*
 * Saves edits to a product after first uploading any newly picked photos. onRun starts one
 * asynchronous image upload per photo and waits on a latch until every callback has reported or
 * five minutes pass. It then appends the returned image URLs to the product, sends the product to
 * the core API and posts the server's copy on the bus. Any failure throws, and because retries are
 * refused the queue cancels the job. onCancel then posts a failed event carrying whatever URLs
 * were collected.
 */
package com.valbevel.android.jobs.ui.core;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.UpdateProductFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.models.Product;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;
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

public class UpdateProductJob extends Job {
	public static final String TAG = "UploadProductJob";
	public static final int PRIORITY = JobPriority.HIGH;

	private Product product;
	private List<Uri> newPhotos;
	/**
	 * Set from the upload callbacks and read only after the latch wait.
	 */
	private boolean failed;
	/**
	 * Holds one URL per new photo, at the same index as in newPhotos; a slot whose upload did not
	 * succeed stays null.
	 */
	private String[] completedPhotos;

	public UpdateProductJob(Product product, List<Uri> newPhoto) {
		super(new Params(PRIORITY).addTags(TAG));
		this.product = product;
		this.newPhotos = newPhoto;
		// A null list is treated as no new photos, so the latch below starts at zero and await
		// returns at once.
		if (this.newPhotos == null) this.newPhotos = new ArrayList<>();
		completedPhotos = new String[this.newPhotos.size()];
	}

	@Override
	public void onAdded() {

	}

	@Override
	protected void onCancel() {
		ApplicationController.getInstance().getBus().post(new UpdateProductFinishedEvent().fail(completedPhotos));
	}

	@Override
	public void onRun() throws Throwable {
		int i = 0;
		final CountDownLatch latch = new CountDownLatch(newPhotos.size());
		for (final Uri uri : newPhotos) {
			FileUploadRequest upload = new FileUploadRequest();
			final int index = i;
			ApplicationController.getInstance().getKrakenApi()
								 .uploadImage(
										 new TypedFile("image/jpg", new File(uri.getPath())),
										 upload, new Callback<UploadImageResponse>() {

											 @Override
											 public void success(UploadImageResponse s, Response response) {
												 Logger.d("Image uploaded: " + s.toImgixUrl() + latch.getCount());
												 // Writing by index keeps the URLs in the order the
												 // photos were chosen, whichever upload finishes
												 // first.
												 completedPhotos[index] = s.toImgixUrl();
												 latch.countDown();
											 }

											 @Override
											 public void failure(RetrofitError e) {
												 failed = true;
												 Logger.d("Image upload failed", uri.getPath());
												 latch.countDown();
											 }
										 });
			i++;
		}

		// Example: three photos give a latch of three; two successes and one failure still count
		// it down to zero, but failed is true, so the job throws below.
		boolean timedOut = !latch.await(5, TimeUnit.MINUTES);

		if (failed || timedOut) {
			throw new Exception("Could not upload Image");
		}

		// Reached only when no upload failed and none timed out.
		for (String img : completedPhotos) {
			product.images.add(img);
		}

		try {
			// The product returned by the server shadows the field here. The event carries that
			// copy, while the cache keys below use the local product's ids.
			Product product = ApplicationController.getInstance().getCoreApi().updateProduct(this.product.realmGet$id(), this.product);
			ApplicationController.getInstance().setReloadMyStore(true);
			ApplicationController.getInstance().getBus().post(new UpdateProductFinishedEvent().success(product));
			Cache.bust("stores/" + this.product.realmGet$store_id());
			Cache.bust("/products/"+this.product.realmGet$id());
		} catch (RetrofitError e) {
			// The RetrofitError is logged and replaced by a plain exception, so it ends the job
			// the same way an upload failure does.
			Logger.e(e, "Could not POST product to server");
			throw new Exception("Could not update product");
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Returning false means a failed run is never retried, so the photos are not uploaded a
		// second time.
		return false;
	}
}
