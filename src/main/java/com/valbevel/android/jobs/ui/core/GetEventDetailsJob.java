/*
 * Queued job that fetches an event card's details for a viewer at a given position and posts them
 * on the bus. With remoteUpdate true it first busts the event's cached entry, and cancellation
 * posts a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetEventDetailsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetEventCardDetailsResponse;
import com.path.android.jobqueue.Params;

public class GetEventDetailsJob extends UIJob {

    /**
     * TAG is static, so it is already set for the super call even though it is declared further
     * down.
     */
    public GetEventDetailsJob(boolean remoteUpdate, int eventId, long viewerId, double latitude, double longitude) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        skipCache = remoteUpdate;
        this.eventId = eventId;
        this.viewerId = viewerId;
        this.lat = latitude;
        this.lon = longitude;
    }

    private final static String TAG = GetEventDetailsJob.class.getName();

    private boolean skipCache;
    private int eventId;
    private long viewerId;
    private double lat, lon;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        getBus().post(new GetEventDetailsApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // For eventId 12 this busts "/events/12" before the fetch that follows.
        if (skipCache)
            Cache.bust("/events/" + eventId);
        // viewerId, lat and lon are passed as given; the job does not check them.
        GetEventCardDetailsResponse response = ApplicationController.getInstance().getCoreApi().getEventCardDetails(eventId, viewerId, lat, lon);
        // Posted only if the fetch returns; a throw skips it.
        getBus().post(new GetEventDetailsApiEvent().success(response));
    }
}
