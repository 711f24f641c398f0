/*
 * Likes an event through the core API in a low-priority background job, then busts the cached
 * likes list and event responses so they reflect the change.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.LikeEventRequest;
import com.path.android.jobqueue.Params;

public class LikeEventJob extends BackgroundJob {

  public static final String TAG = "LikeEventJob";

  private int eventId;

  public LikeEventJob(int eventId) {
    super(new Params(JobPriority.LOW).addTags(TAG));
    
    this.eventId = eventId;
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public void onRun() throws Throwable {

    LikeEventRequest req = new LikeEventRequest(eventId);
    ApplicationController.getInstance().getCoreApi().likeEvent(eventId, req);

    // Busting runs only after likeEvent returns; if that call throws, the cached entries are left
    // as they were.
    Cache.bust("/users/like");
    Cache.bust("/events");
  }
}
