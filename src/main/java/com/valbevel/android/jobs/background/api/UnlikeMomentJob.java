/*
 * Removes the user's like on a moment through the core API in a low-priority background job. It
 * then busts that moment's like-status entry and the cached moment responses.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

public class UnlikeMomentJob extends BackgroundJob {

  /**
   * The tag is the fully qualified class name rather than a short literal.
   */
  private static final String TAG = UnlikeMomentJob.class.getName();

  private int momentId;

  public UnlikeMomentJob(int momentId) {
    super(new Params(JobPriority.LOW).addTags(TAG));

    this.momentId = momentId;
  }

  @Override protected String getTag() {
    return TAG;
  }

  @Override public void onRun() throws Throwable {
    ApplicationController.getInstance().getCoreApi().unlikeMoment(momentId);

    // For momentId 7 the key is "/users/like/moment/7". Busting happens only after unlikeMoment
    // returns.
    Cache.bust("/users/like/moment/"+momentId);
    Cache.bust("/moments");
  }

}
