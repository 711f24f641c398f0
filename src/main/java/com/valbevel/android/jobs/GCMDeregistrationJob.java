package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.requests.push.DeregisterPushRequest;
import com.k.a.a.c_2;
import com.k.a.a.g_2;

public class GCMDeregistrationJob extends c_2 {
    public static final String TAG = "GCMDeregisterJob";

    public static final int PRIORITY = JobPriority.LOW;

    public GCMDeregistrationJob() {
        super(new g_2(PRIORITY)
                .a()
                .b()
                .a(new String[]{TAG}));
    }

    /**
     * A throwing run is rerun at most 5 times.
     */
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

        // A missing or empty id skips the server call, but the token is still cleared below.
        if (StringUtils.isNotNullOrEmpty(gcmId)) {
            DeregisterPushRequest request = new DeregisterPushRequest(gcmId);
            ApplicationController.getInstance().getPushApi().deregisterDevice(request);
        }

        // Only reached after deregistration returns without throwing. A throw keeps the token for
        // the rerun.
        ApplicationController.getInstance().clearGcmToken();
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return true;
    }
}
