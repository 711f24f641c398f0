/*
 * Likes a moment through the core API in a low-priority background job, sending the id both as the
 * path argument and inside a LikeMomentRequest.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.requests.core.LikeMomentRequest;
import com.path.android.jobqueue.Params;

public class LikeMomentJob extends BackgroundJob {

  public static final String TAG = "LikeMomentJob";

  private int momentId;

  public LikeMomentJob(int momentId) {
    super(new Params(JobPriority.LOW).addTags(TAG));

    this.momentId = momentId;
  }

  @Override public String getTag() {
    return TAG;
  }

  @Override public void onRun() throws Throwable {

    // The request is built fresh on each run from the stored id, so running the job twice sends
    // the same like twice.
    LikeMomentRequest request = new LikeMomentRequest(momentId);
    ApplicationController.getInstance().getCoreApi().likeMoment(momentId, request);
  }
}
