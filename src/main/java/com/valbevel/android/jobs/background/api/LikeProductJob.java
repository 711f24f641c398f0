/*
 * Likes a product through the core API in a low-priority background job, then busts the cached
 * likes and product responses.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.LikeProductRequest;
import com.path.android.jobqueue.Params;

public class LikeProductJob extends BackgroundJob {

  public static final String TAG = "LikeProductJob";

  private int productId;

  public LikeProductJob(int productId) {

    super(new Params(JobPriority.LOW).addTags(TAG));

    this.productId = productId;
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public void onRun() throws Throwable {
    // The id goes both into the request body and into the path argument of likeProduct.
    LikeProductRequest request = new LikeProductRequest(productId);
    ApplicationController.getInstance().getCoreApi().likeProduct(productId, request);

    // Busting follows the call, so a throw from likeProduct skips it and the cached lists stay as
    // they were.
    Cache.bust("/users/like");
    Cache.bust("/products");
  }
}
