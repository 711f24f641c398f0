/*
 * Sends the device's push token together with the latest known location to the location API in a
 * low-priority background job. When either value is missing it ends quietly without making a
 * request.
 */
package com.valbevel.android.jobs.background.api;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.background.BackgroundJob;
import com.valbevel.android.network.requests.location.UpdateTokenLocationRequest;
import com.valbevel.android.repository.LocationRepository;
import com.path.android.jobqueue.Params;

public class UpdateTokenLocationJob extends BackgroundJob {

  public static final String TAG = "UpdateTokenLocationJob";

  public UpdateTokenLocationJob() {
    super(new Params(JobPriority.LOW).addTags(TAG));
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public void onRun() throws Throwable {

    // The token is read before the checks. A run that has a location but a null or empty token
    // still returns without sending anything.
    String token = ApplicationController.getInstance().getGcmId();

    // Both early returns complete the job normally, so nothing is retried or reported when data is
    // missing.
    if (!LocationRepository.hasLatestLocation()) {
      return;
    }

    if (!StringUtils.isNotNullOrEmpty(token)) {
      return;
    }

    UpdateTokenLocationRequest request = new UpdateTokenLocationRequest(token, LocationRepository.getLatestLocation());

    ApplicationController.getInstance().getLocationApi().updateTokenLocation(request);

  }
}
