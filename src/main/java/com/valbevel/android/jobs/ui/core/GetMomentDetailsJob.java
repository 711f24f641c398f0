/*
 * Queued job that fetches a moment card's details for a viewer at a given position and posts them
 * on the bus. With remoteUpdate true it first busts the moment's cached entry, and cancellation
 * posts a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetMomentDetailsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetMomentCardDetailsResponse;
import com.path.android.jobqueue.Params;

public class GetMomentDetailsJob extends UIJob {

    private final static String TAG = GetMomentDetailsJob.class.getName();

    private boolean skipCache;
    private int momentId;
    private long viewerId;
    private double lat, lon;

    public GetMomentDetailsJob(boolean remoteUpdate, int momentId, long viewerId, double latitude, double longitude) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        // remoteUpdate is kept as skipCache, which only decides whether onRun busts the cache.
        this.skipCache = remoteUpdate;
        this.momentId = momentId;
        this.viewerId = viewerId;
        this.lat = latitude;
        this.lon = longitude;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        getBus().post(new GetMomentDetailsApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // For momentId 8 this busts "/moments/8" before the fetch.
        if (skipCache)
            Cache.bust("/moments/" + momentId);
        GetMomentCardDetailsResponse response = ApplicationController.getInstance().getCoreApi().getMomentCardDetails(momentId, viewerId, lat, lon);
        // Posted only if the fetch returns; a throw skips it.
        getBus().post(new GetMomentDetailsApiEvent().success(response));
    }
}
