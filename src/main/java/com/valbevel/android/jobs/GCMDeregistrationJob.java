/*
 * Unregisters this device from push messages: the stored registration id, if any, is sent to the
 * push API, and then the local token is cleared. The job is persisted, waits for network, and
 * retries on any exception within a retry limit of five.
 */
package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.requests.push.DeregisterPushRequest;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class GCMDeregistrationJob extends Job {
    public static final String TAG = "GCMDeregisterJob";

    public static final int PRIORITY = JobPriority.LOW;

    public GCMDeregistrationJob() {
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist()
                .addTags(new String[]{TAG}));
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }

    @Override
    public void onAdded() {}

    @Override
    protected void onCancel() {}

    @Override
    public void onRun() throws Throwable {
        String gcmId = ApplicationController.getInstance().getGcmId();

        if (StringUtils.isNotNullOrEmpty(gcmId)) {
            DeregisterPushRequest request = new DeregisterPushRequest(gcmId);
            ApplicationController.getInstance().getPushApi().deregisterDevice(request);
        }

        // Reached only when the server call did not throw, so a failed attempt keeps the id for
        // the next retry; an empty id skips the call and clears directly.
        ApplicationController.getInstance().clearGcmToken();
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return true;
    }
}
