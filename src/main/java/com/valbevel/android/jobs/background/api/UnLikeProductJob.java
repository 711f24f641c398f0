/*
 * Removes the user's like on a product through the core API in a low-priority background job. It
 * then busts the same likes and product cache keys that LikeProductJob busts.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

public class UnLikeProductJob extends BackgroundJob {

  public static final String TAG = "UnLikeProductJob";

  private int productId;

  public UnLikeProductJob(int productId) {

    super(new Params(JobPriority.LOW).addTags(TAG));

    this.productId = productId;
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public void onRun() throws Throwable {
    // Unlike sends only the id, with no request body object. The cache busting below runs only if
    // this call returns.
    ApplicationController.getInstance().getCoreApi().unlikeProduct(productId);

    Cache.bust("/users/like");
    Cache.bust("/products");
  }
}
