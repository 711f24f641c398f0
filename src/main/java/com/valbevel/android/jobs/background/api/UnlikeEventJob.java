/*
 * Removes the user's like on an event through the core API in a low-priority background job. It
 * then busts the like-status entry for that event and the cached event responses.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

public class UnlikeEventJob extends BackgroundJob {

  /**
   * The tag is the fully qualified class name, not a short literal like the other jobs use.
   */
  private static final String TAG = UnlikeEventJob.class.getName();

  private int eventId;

  public UnlikeEventJob(int eventId) {
    super(new Params(JobPriority.LOW).addTags(TAG));

    this.eventId = eventId;
  }

  @Override protected String getTag() {
    return TAG;
  }

  @Override public void onRun() throws Throwable {
    ApplicationController.getInstance().getCoreApi().unlikeEvent(eventId);

    // For eventId 42 the busted key is "/users/like/event/42". Busting happens only after
    // unlikeEvent returns.
    Cache.bust("/users/like/event/"+eventId);
    Cache.bust("/events");
  }

}
